/*
 * Handles a popup menu item: logs the "top_menu_privilege" statistics event with the enterprise
 * user's id and name, starts CouponActivity for a result with code 999, passing the customer and
 * couponNum, then dismisses the popup.
 */
package com.obrator.activitys;

import android.content.Intent;
import android.view.View;

import com.obrator.util.StatisticUtil;

/**
 * 特权菜单监听器
 */
class PrivilegeMenuListener implements View.OnClickListener {
	
	final PrepaidActivity activity;
	
	PrivilegeMenuListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatisticUtil.onEvent(activity, activity.enterpriseUser.getEnterpriseId(), "top_menu_privilege", activity.enterpriseUser.getName());
		Intent intent = new Intent();
		intent.putExtra("Customer", activity.customer);
		intent.putExtra("couponNumStart", activity.couponNum);
		intent.setClass(activity, CouponActivity.class);
		activity.startActivityForResult(intent, 999);
		activity.popupWindow.dismiss();
	}
}
