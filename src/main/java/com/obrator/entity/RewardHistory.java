/*
 * Gson-mapped reward history response: the list of Reward entries plus totals of points issued and
 * points rewarded, held as they were sent.
 */
package com.obrator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardHistory {

	/**
	 * Null if reward_list is absent, while both totals default to 0.
	 */
	@SerializedName("reward_list")
	private List<Reward> rewardList;
	@SerializedName("total_points_issued")
	private int totalPointIssued;
	@SerializedName("total_points_rewarded")
	private int totalPointRewarded;

	public List<Reward> getRewardList() {
		return rewardList;
	}

	public int getTotalPointIssued() {
		return totalPointIssued;
	}

	public int getTotalPointRewarded() {
		return totalPointRewarded;
	}

	public void setRewardList(List<Reward> rewardList) {
		this.rewardList = rewardList;
	}

	public void setTotalPointIssued(int totalPointIssued) {
		this.totalPointIssued = totalPointIssued;
	}

	public void setTotalPointRewarded(int totalPointRewarded) {
		this.totalPointRewarded = totalPointRewarded;
	}

	

}
