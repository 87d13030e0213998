/*
 * Gson-mapped reward entry, used as the item type of RewardHistory's reward list. Unlike
 * CustomerReward, it keeps created_date and created_by as Long values, so the JSON must send them
 * as numbers.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class Reward {

	@SerializedName("reward_id")
	private Long rewardId;
	@SerializedName("enterprise_id")
	private Long enterpriseId;
	@SerializedName("customer_id")
	private Long customerId;
	@SerializedName("phone_number")
	private String phoneNumber;
	private String name;
	/**
	 * A primitive int read from the key points; it is 0 when absent.
	 */
	private int points;
	/**
	 * The field createDate is read from created_date and accessed through getCreateDate and
	 * setCreateDate, while rewardDate stays a string.
	 */
	@SerializedName("created_date")
	private Long createDate;
	@SerializedName("reward_date")
	private String rewardDate;
	
	@SerializedName("created_by")
	private Long createdBy;
	
	public Long getCreateDate() {
		return createDate;
	}

	public Long getCreatedBy() {
		return createdBy;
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

	public Long getRewardId() {
		return rewardId;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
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

	public void setRewardId(Long rewardId) {
		this.rewardId = rewardId;
	}

	

}
