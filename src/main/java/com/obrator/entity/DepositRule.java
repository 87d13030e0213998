/*
 * Gson-mapped deposit rule that pairs a deposit amount with the additional amount that goes with
 * it, linked to an enterprise by id.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

public class DepositRule {

	/**
	 * EnterpriseUserStore saves only the two amounts, so any rule it reloads has a null
	 * depositRuleId and a null enterpriseId.
	 */
	@SerializedName("deposit_rule_id")
	private Long depositRuleId;
	
	@SerializedName("enterprise_id")
	private Long enterpriseId;
	
	@SerializedName("deposit_amount")
	private double depositAmount;
	
	/**
	 * Filled from the JSON key addtional_amount, spelled exactly as it appears in the JSON.
	 */
	@SerializedName("addtional_amount")
	private double additionalAmount;

	public double getAdditionalAmount() {
		return additionalAmount;
	}

	public double getDepositAmount() {
		return depositAmount;
	}

	public Long getDepositRuleId() {
		return depositRuleId;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public void setAdditionalAmount(double additionalAmount) {
		this.additionalAmount = additionalAmount;
	}

	public void setDepositAmount(double depositAmount) {
		this.depositAmount = depositAmount;
	}

	public void setDepositRuleId(Long depositRuleId) {
		this.depositRuleId = depositRuleId;
	}

	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

}
