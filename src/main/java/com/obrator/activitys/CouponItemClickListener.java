/*
 * Handles taps on the coupon list by looking up the tapped coupon by position and reacting to its
 * state. A used coupon gets a toast, a ready coupon gets the activity's tip with its number, and
 * any other coupon gets a one-button dialog.
 */
package com.obrator.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.obrator.R;
import com.obrator.entity.Coupon;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.ToastUtil;

/**
 * 优惠券列表项单击监听器
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponActivity couponActivity;

    CouponItemClickListener(CouponActivity couponActivity) {
        this.couponActivity = couponActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // The position indexes couponActivity.coupons directly, so that list must match the
        // adapter's order. isUsed is tested first, so a used coupon never reaches showTip.
        Coupon coupon = couponActivity.coupons.get(pos);
        if (coupon.isUsed()) {
            ToastUtil.showMessage(couponActivity.context,
                    couponActivity.context.getString(R.string.coupon_used));
        } else if (coupon.isReadyToUse()) {
            couponActivity.showTip(coupon.getCouponNo());
        } else {
            ExDialogUtil.commonDialogOne(couponActivity.context, couponActivity.getString(R.string.coupon_not_ready), new DismissDialogCallback(this));
        }
    }
}
