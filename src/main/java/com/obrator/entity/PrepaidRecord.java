/*
 * Gson-mapped record of one prepaid transaction, holding its ids, the customer's phone and name,
 * the creation date as a string, and the amount.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class PrepaidRecord {

	/**
	 * Boxed ids stay null when their keys are missing.
	 */
	@SerializedName("prepaid_history_id")
	private Long prepaidHistoryId;
	@SerializedName("enterprise_id")
	private Long enterpriseId;
	@SerializedName("customer_id")
	private Long customerId;
	@SerializedName("phone_number")
	private String phoneNumber;
	private String name;
	@SerializedName("created_date")
	private String createdDate;
	/**
	 * A primitive double with no annotation, read from the JSON key amount; it is 0.0 when absent.
	 */
	private double amount;

	public double getAmount() {
		return amount;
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

	public Long getPrepaidHistoryId() {
		return prepaidHistoryId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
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

	public void setPrepaidHistoryId(Long prepaidHistoryId) {
		this.prepaidHistoryId = prepaidHistoryId;
	}

}
