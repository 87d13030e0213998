package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.Customer;
import com.obrator.vo.common.BaseRestResponseVO;

import java.util.List;

/**
 * Response whose "result" field is a list of customers. It is null when the field is absent.
 */
public class CustomersResponseVO extends BaseRestResponseVO
{
	/**
	 * Filled by Gson from "result"; an empty array yields an empty list rather than null.
	 */
	@SerializedName("result")
	private List<Customer> customerList;

	public List<Customer> getCustomerList()
	{
		return customerList;
	}

}
