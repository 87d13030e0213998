/*
 * Gson-mapped REST reply whose "result" member holds one PrepaidHistory record, beside the
 * inherited "status".
 */
package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.PrepaidHistory;
import com.obrator.vo.common.BaseRestResponseVO;

public class PrepaidHistoryResponseVO extends BaseRestResponseVO
{

	public PrepaidHistoryResponseVO()
	{

	}

	/**
	 * Builds a reply around an existing record; the inherited status is left null until
	 * setResponseStatus is called.
	 */
	public PrepaidHistoryResponseVO(PrepaidHistory prepaidHistory)
	{
		super();
		this.prepaidHistory = prepaidHistory;
	}

	@SerializedName("result")
	private PrepaidHistory prepaidHistory;

	public PrepaidHistory getPrepaidHistory()
	{
		return prepaidHistory;
	}

	public void setPrepaidHistory(PrepaidHistory prepaidHistory)
	{
		this.prepaidHistory = prepaidHistory;
	}

}
