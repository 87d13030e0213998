/*
 * Gson-mapped coupon read from the JSON keys in its SerializedName annotations. It holds the
 * coupon's amounts, validity times and status flags behind plain getters and setters.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class Coupon {

	@SerializedName("coupon_name")
	private String couponName;
	@SerializedName("coupon_no")
	private String couponNo;
	/**
	 * Boxed Byte, Double and Long fields stay null when their key is missing, so any caller that
	 * unboxes them must check for null first.
	 */
	@SerializedName("coupon_type")
	private Byte couponType;
	@SerializedName("coupon_amount")
	private Double couponAmt;
	@SerializedName("is_ready_to_use")
	private boolean readyToUse;
	@SerializedName("rule")
	private String rule;
	/**
	 * Start and expiration times are kept as the strings that were sent, while dueDateTime holds
	 * the expiration as a number taken from a separate key.
	 */
	@SerializedName("start_time")
	private String startTime;
	@SerializedName("expiration_time")
	private String expirationTime;
	/**
	 * The accessors for this field are isUsed and setUsed, both named after the field rather than
	 * the JSON key is_used.
	 */
	@SerializedName("is_used")
	private boolean isUsed;
	@SerializedName("min_purchase")
	private Double minBuyPrice;
	/**
	 * Primitive, so a missing coupon_status reads as 0.
	 */
	@SerializedName("coupon_status")
	private int couponStatus;
	@SerializedName("expiration_time_long")
	private Long dueDateTime;

	public Double getCouponAmt() {
		return couponAmt;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public int getCouponStatus() {
		return couponStatus;
	}

	public Byte getCouponType() {
		return couponType;
	}

	public Long getDueDateTime() {
		return dueDateTime;
	}
	
	public String getExpirationTime() {
		return expirationTime;
	}

	public Double getMinBuyPrice() {
		return minBuyPrice;
	}

	public String getRule() {
		return rule;
	}

	public String getStartTime() {
		return startTime;
	}

	public boolean isReadyToUse() {
		return readyToUse;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setCouponAmt(Double couponAmt) {
		this.couponAmt = couponAmt;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setCouponType(Byte couponType) {
		this.couponType = couponType;
	}

	public void setDueDateTime(Long dueDateTime) {
		this.dueDateTime = dueDateTime;
	}
	
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}

	public void setMinBuyPrice(Double minBuyPrice) {
		this.minBuyPrice = minBuyPrice;
	}

	public void setReadyToUse(boolean readyToUse) {
		this.readyToUse = readyToUse;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

}
