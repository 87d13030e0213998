/*
 * Caches an unused coupon row's views; CouponAdapter stores it in the row tag and fills it by
 * coupon type.
 */
package com.obrator.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 折扣卷未使用状态
 */
class UnusedCouponViewHolder {
	TextView titleView;
	TextView ruleView;
	LinearLayout ruleLayout;
	TextView labelView;
	TextView amountView;
	TextView unitView;
	TextView dateView;
	LinearLayout amountLayout;
}
