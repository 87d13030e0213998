/*
 * Gson-mapped REST reply whose "result" member holds one EnterpriseUser, beside the inherited
 * "status".
 */
package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.EnterpriseUser;
import com.obrator.vo.common.BaseRestResponseVO;

public class EnterpriseUserResponseVO extends BaseRestResponseVO
{
	public EnterpriseUserResponseVO()
	{

	}

	/**
	 * Wraps a user directly in code; the inherited status stays null until it is set.
	 */
	public EnterpriseUserResponseVO(EnterpriseUser enterpriseUser)
	{
		super();
		this.enterpriseUser = enterpriseUser;
	}

	@SerializedName("result")
	private EnterpriseUser enterpriseUser;

	public EnterpriseUser getEnterpriseUser()
	{
		return enterpriseUser;
	}

	public void setEnterpriseUser(EnterpriseUser enterpriseUser)
	{
		this.enterpriseUser = enterpriseUser;
	}

}
