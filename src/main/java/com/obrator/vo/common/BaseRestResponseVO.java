/*
 * Abstract base for the REST reply objects, mapping the "status" member to a StatusVO that every
 * subclass shares.
 */
package com.obrator.vo.common;

import com.google.gson.annotations.SerializedName;

public abstract class BaseRestResponseVO
{
	@SerializedName("status")
	protected StatusVO responseStatus;

	public StatusVO getResponseStatus()
	{
		return responseStatus;
	}

	public void setResponseStatus(StatusVO responseStatus)
	{
		this.responseStatus = responseStatus;
	}
}
