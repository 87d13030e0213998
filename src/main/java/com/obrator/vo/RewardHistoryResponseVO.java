/*
 * Gson-mapped REST reply whose "result" member holds one RewardHistory record, beside the
 * inherited "status".
 */
package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.RewardHistory;
import com.obrator.vo.common.BaseRestResponseVO;

public class RewardHistoryResponseVO extends BaseRestResponseVO
{

	public RewardHistoryResponseVO()
	{

	}

	/**
	 * Builds a reply around an existing record; the inherited status stays null until it is set.
	 */
	public RewardHistoryResponseVO(RewardHistory rewardHistory)
	{
		super();
		this.rewardHistory = rewardHistory;
	}

	@SerializedName("result")
	private RewardHistory rewardHistory;

	public RewardHistory getRewardHistory()
	{
		return rewardHistory;
	}

	public void setRewardHistory(RewardHistory rewardHistory)
	{
		this.rewardHistory = rewardHistory;
	}

}
