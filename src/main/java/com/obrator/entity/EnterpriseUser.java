/*
 * Gson-mapped enterprise user record holding the enterprise id, the login name, the authorization
 * code, and the prepay and reward settings. EnterpriseUserStore writes these fields to
 * SharedPreferences and rebuilds the object from them.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterpriseUser {

	/**
	 * Boxed; EnterpriseUserStore.saveEnterpriseUser unboxes it for putLong, so it must be set
	 * before a save.
	 */
	@SerializedName("enterprise_id")
	private Long enterpriseId;
	/**
	 * Saved by EnterpriseUserStore, so a reload from preferences keeps it for the request header.
	 */
	@SerializedName("authorization_code")
	private String authorizationCode;
	private String username;
	/**
	 * When true, EnterpriseUserStore also saves and restores depositRules; when false, the rules
	 * are neither written nor read back.
	 */
	@SerializedName("has_prepay")
	private boolean hasPrepay;
	@SerializedName("deposit_rules")
	private List<DepositRule> depositRules;
	@SerializedName("reward_points")
	private int rewardPoints;
	@SerializedName("is_simplified_reg")
	private boolean isSimplifiedReg;
	/**
	 * Has no annotation, so its JSON key is name; it is a separate value from username.
	 */
	private String name;

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public List<DepositRule> getDepositRules() {
		return depositRules;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public String getName() {
		return name;
	}

	public int getRewardPoints() {
		return rewardPoints;
	}
	
	public String getUsername() {
		return username;
	}
	
	public boolean isHasPrepay() {
		return hasPrepay;
	}

	public boolean isSimplifiedReg() {
		return isSimplifiedReg;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setDepositRules(List<DepositRule> depositRules) {
		this.depositRules = depositRules;
	}

	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setHasPrepay(boolean hasPrepay) {
		this.hasPrepay = hasPrepay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRewardPoints(int rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

	public void setSimplifiedReg(boolean isSimplifiedReg) {
		this.isSimplifiedReg = isSimplifiedReg;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
