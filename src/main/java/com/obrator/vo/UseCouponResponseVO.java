package com.obrator.vo;

import com.obrator.vo.common.BaseRestResponseVO;

/**
 * Response to using a coupon; it carries only its status.
 */
public class UseCouponResponseVO extends BaseRestResponseVO
{
}
