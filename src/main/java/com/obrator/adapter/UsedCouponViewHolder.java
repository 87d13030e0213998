/*
 * Caches a used coupon row's views; unlike the unused holder, it has no amount layout field.
 */
package com.obrator.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 折扣卷使用状态
 */
class UsedCouponViewHolder {
	TextView titleView;
	TextView ruleView;
	LinearLayout ruleLayout;
	TextView labelView;
	TextView amountView;
	TextView unitView;
	TextView dateView;
}
