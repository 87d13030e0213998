package com.obrator.vo;

import com.google.gson.annotations.SerializedName;
import com.obrator.entity.Coupon;
import com.obrator.vo.common.BaseRestResponseVO;

import java.util.List;

/**
 * Response whose "result" field is a list of coupons. It is null when the field is absent.
 */
public class CouponResponseVO extends BaseRestResponseVO
{
	/**
	 * Gson fills this from "result"; an empty JSON array gives an empty list, so callers must tell
	 * null from empty.
	 */
	@SerializedName("result")
	private List<Coupon> couponList;

	public List<Coupon> getCouponList()
	{
		return couponList;
	}

}
