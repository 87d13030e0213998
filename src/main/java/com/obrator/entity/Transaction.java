package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase of a customer as returned by the server.
 */
public class Transaction {

	/**
	 * Gson maps the server's JSON keys onto these fields; points needs no annotation because its
	 * key equals the field name.
	 */
	@SerializedName("purchased_time")
	private String purchasedTime;
	@SerializedName("consumed_prepaid_amount")
	private double consumedPrepaidAmount;
	private int points;

	public String getPurchasedTime() {
		return purchasedTime;
	}

	public double getConsumedPrepaidAmount() {
		return consumedPrepaidAmount;
	}

	public int getPoints() {
		return points;
	}
}
