/*
 * Customer record filled by Gson from JSON; it is also Serializable, so it can be passed around as
 * serialized Java data. Fields without a SerializedName annotation, such as name, email and
 * points, use their own names as JSON keys. The class only holds values, and toString gives a
 * one-line text form.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable{

	/**
	 * With an explicit id, Java serialization checks this value instead of one computed from the
	 * class's shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Has no annotation, so it is read from the JSON key version; because it is boxed, it is null
	 * when absent.
	 */
	private Integer version;
	@SerializedName("customer_id")
	private Long customerId;
	@SerializedName("enterprise_id")
	private Long enterpriseId;
	@SerializedName("phone_number")
	private String phoneNumber;
	private String name;
	private String birthday;
	private String gender;
	private String email;
	/**
	 * Primitive double and int fields default to 0 when their keys are missing, while the boxed
	 * ids, customerType and prepaidAmount stay null.
	 */
	@SerializedName("loyalty_score")
	private double loyaltyScore;
	private int points;
	@SerializedName("card_number")
	private String cardNumber;
	@SerializedName("prepaid_amount")
	private Double prepaidAmount;
	@SerializedName("customer_type")
	private Integer customerType;
	@SerializedName("number_of_coupon")
	private int couponNum;
	
	public String getBirthday() {
		return birthday;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public int getCouponNum() {
		return couponNum;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCustomerType() {
		return customerType;
	}
	public String getEmail() {
		return email;
	}
	public Long getEnterpriseId() {
		return enterpriseId;
	}
	public String getGender() {
		return gender;
	}
	public double getLoyaltyScore() {
		return loyaltyScore;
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
	public Double getPrepaidAmount() {
		return prepaidAmount;
	}
	public Integer getVersion() {
		return version;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setLoyaltyScore(double loyaltyScore) {
		this.loyaltyScore = loyaltyScore;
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
	public void setPrepaidAmount(Double prepaidAmount) {
		this.prepaidAmount = prepaidAmount;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	/**
	 * Lists most fields but leaves out loyaltyScore and couponNum, and labels customerType as
	 * customer_type.
	 */
	@Override
	public String toString() {
		return "Customer [version=" + version + ", customerId=" + customerId + ", enterpriseId=" + enterpriseId
				+ ", phoneNumber=" + phoneNumber + ", customer_type=" + customerType + ", name=" + name + ", birthday="
				+ birthday + ", gender=" + gender + ", email=" + email + ", points=" + points + ", prepaidAmount="
				+ prepaidAmount + ", cardNumber=" + cardNumber + "]";
	}
	
	
}
