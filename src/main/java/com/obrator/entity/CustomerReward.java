/*
 * Gson-mapped reward entry for one customer. It holds the enterprise and customer ids, the
 * customer's phone and name, the points awarded, and who created the entry and when. Both dates
 * and createdBy are kept as strings.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerReward {

	@SerializedName("enterprise_id")
	private Long enterpriseId;
	@SerializedName("customer_id")
	private Long customerId;
	@SerializedName("phone_number")
	private String phoneNumber;
	private String name;
	private int points;
	/**
	 * rewardId is a primitive int, so a missing reward_id reads as 0, while the Long ids stay
	 * null.
	 */
	@SerializedName("reward_id")
	private int rewardId;
	@SerializedName("created_date")
	private String createdDate;
	@SerializedName("reward_date")
	private String rewardDate;
	@SerializedName("created_by")
	private String createdBy;

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getPoints() {
		return points;
	}

	public String getRewardDate() {
		return rewardDate;
	}

	public int getRewardId() {
		return rewardId;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setRewardDate(String rewardDate) {
		this.rewardDate = rewardDate;
	}

	public void setRewardId(int rewardId) {
		this.rewardId = rewardId;
	}

	/**
	 * Includes every field, so the result serves as a full text dump of the entry.
	 */
	@Override
	public String toString() {
		return "CustomerReward [points=" + points + ", name=" + name
				+ ", rewardId=" + rewardId + ", enterpriseId=" + enterpriseId
				+ ", customerId=" + customerId + ", phoneNumber=" + phoneNumber
				+ ", createdDate=" + createdDate + ", rewardDate=" + rewardDate
				+ ", createdBy=" + createdBy + "]";
	}
	
	
	
}
