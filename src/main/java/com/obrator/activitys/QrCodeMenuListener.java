/*
 * Handles a popup menu item: logs the "top_menu_qrcode" statistics event for the enterprise user,
 * starts QuickmarkllActivity with the customer attached without waiting for a result, and
 * dismisses the popup.
 */
package com.obrator.activitys;

import android.content.Intent;
import android.view.View;

import com.obrator.util.StatisticUtil;

/**
 * 二维码菜单监听器
 */
class QrCodeMenuListener implements View.OnClickListener {
	
	final PrepaidActivity activity;
	
	QrCodeMenuListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatisticUtil.onEvent(activity, activity.enterpriseUser.getEnterpriseId(), "top_menu_qrcode", activity.enterpriseUser.getName());
		Intent intent = new Intent();
		intent.putExtra("Customer", activity.customer);
		intent.setClass(activity, QuickmarkllActivity.class);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
}
