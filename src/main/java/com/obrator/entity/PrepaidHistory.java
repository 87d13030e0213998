/*
 * Gson-mapped prepaid history response: a list of PrepaidRecord entries plus two totals, deposited
 * and consumed, held as they arrive rather than computed here.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrepaidHistory {

	/**
	 * Null when the JSON lacks prepaid_history; an empty JSON array gives an empty list.
	 */
	@SerializedName("prepaid_history")
	private List<PrepaidRecord> prepaidHistoryList;

	@SerializedName("total_deposit_amount")
	private double totalDepositAmount;

	@SerializedName("total_deposit_consumed")
	private double totalDepositConsumed;

	public List<PrepaidRecord> getPrepaidHistoryList() {
		return prepaidHistoryList;
	}

	public double getTotalDepositAmount() {
		return totalDepositAmount;
	}

	public double getTotalDepositConsumed() {
		return totalDepositConsumed;
	}

	public void setPrepaidHistoryList(List<PrepaidRecord> prepaidHistoryList) {
		this.prepaidHistoryList = prepaidHistoryList;
	}

	public void setTotalDepositAmount(double totalDepositAmount) {
		this.totalDepositAmount = totalDepositAmount;
	}

	public void setTotalDepositConsumed(double totalDepositConsumed) {
		this.totalDepositConsumed = totalDepositConsumed;
	}

}
