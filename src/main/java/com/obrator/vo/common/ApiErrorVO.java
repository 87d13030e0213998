package com.obrator.vo.common;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an error report; "result" is "success" when the server took it.
 */
public class ApiErrorVO extends BaseRestResponseVO
{
	/**
	 * Compared as text; a missing field leaves it null.
	 */
	@SerializedName("result")
	private String result;

	public String getResult()
	{
		return result;
	}
}
