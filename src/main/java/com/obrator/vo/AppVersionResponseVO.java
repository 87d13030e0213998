/*
 * Gson-mapped REST reply whose "result" member holds an AppVersion, beside the "status" inherited
 * from the base reply.
 */
package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.AppVersion;
import com.obrator.vo.common.BaseRestResponseVO;

public class AppVersionResponseVO extends BaseRestResponseVO
{

	@SerializedName("result")
	private AppVersion appVersion;

	public AppVersion getAppVersion()
	{
		return appVersion;
	}

	public void setAppVersion(AppVersion appVersion)
	{
		this.appVersion = appVersion;
	}

}
