/*
 * Opens the coupon list for the current customer from the reward screen's popup menu, after
 * recording a menu statistic.
 */
package com.obrator.activitys;

import android.content.Intent;
import android.view.View;

import com.obrator.util.StatisticUtil;

/**
 * 打开奖励积分优惠券列表.
 *
 */
class RewardPrivilegeListener implements View.OnClickListener {

    final RewardActivity activity;

    RewardPrivilegeListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //统计
        StatisticUtil.onEvent(activity, activity.enterpriseUser.getEnterpriseId(), "top_menu_privilege", activity.enterpriseUser.getName());
        Intent couponIntent = new Intent();
        couponIntent.putExtra("Customer", activity.customer);
        // Passes the current coupon count as "couponNumStart" alongside the Customer.
        couponIntent.putExtra("couponNumStart", activity.couponNum);
        couponIntent.setClass(activity, CouponActivity.class);
        // Request code 999 identifies the coupon screen's result back in RewardActivity.
        activity.startActivityForResult(couponIntent, 999);
        // The popup menu is dismissed after the new screen has been started.
        activity.popupWindow.dismiss();
    }
}
