/*
 * Gson-mapped REST reply whose "result" member, a JSON array, is read into a list of
 * CustomerReward beside the inherited "status".
 */
package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.CustomerReward;
import com.obrator.vo.common.BaseRestResponseVO;

import java.util.List;

public class CustomerRewardHistoryVO extends BaseRestResponseVO
{
	@SerializedName("result")
	private List<CustomerReward> customerReward;

	/**
	 * Null when the reply had no result member.
	 */
	public List<CustomerReward> getCustomerReward()
	{
		return customerReward;
	}

	public void setCustomerReward(List<CustomerReward> customerReward)
	{
		this.customerReward = customerReward;
	}

}
