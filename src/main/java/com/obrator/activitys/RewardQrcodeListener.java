/*
 * Opens the QR-code screen for the current customer from the reward screen's popup menu, after
 * recording a statistic.
 */
package com.obrator.activitys;

import android.content.Intent;
import android.view.View;

import com.obrator.util.StatisticUtil;

/**
 * 打开二维码优惠列表.
 *
 */
class RewardQrcodeListener implements View.OnClickListener {

    final RewardActivity activity;

    RewardQrcodeListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //统计
        StatisticUtil.onEvent(activity, activity.enterpriseUser.getEnterpriseId(), "top_menu_qrcode", activity.enterpriseUser.getName());
        Intent qrIntent = new Intent();
        qrIntent.putExtra("Customer", activity.customer);
        qrIntent.setClass(activity, QuickmarkllActivity.class);
        // Started without a result, unlike the coupon screen, so RewardActivity gets nothing back.
        activity.startActivity(qrIntent);
        activity.popupWindow.dismiss();
    }
}
