/*
 * Handles the coupon-list response for CouponActivity and switches between the list and the empty
 * container.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.CouponResponseVO;

class CouponListCallback implements Executor {

    final CouponActivity activity;

    CouponListCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result is reported as a network error.
        if (data != null) {
            CouponResponseVO couponResponseVO = (CouponResponseVO) data;
            // Only status code "200" counts as success. Any other code shows the trace of the
            // first error.
            if (couponResponseVO != null && couponResponseVO.getResponseStatus().getCode().equals("200")) {
                // A non-empty list replaces the activity's coupons and sets couponNum to its size,
                // for example 3 coupons give 3. The adapter's addList then adds them and the list
                // view is redrawn.
                if (couponResponseVO.getCouponList() != null && couponResponseVO.getCouponList().size() > 0) {
                    activity.container.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.coupons = couponResponseVO.getCouponList();
                    activity.couponNum = activity.coupons.size();
                    activity.adapter.addList(activity.coupons);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // A null or empty list resets the count to 0 and shows the empty container
                    // instead of the list.
                    activity.couponNum = 0;
                    activity.listView.setVisibility(View.GONE);
                    activity.container.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showMessage(activity.context, couponResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.context, activity.getString(R.string.networkerror));
        }
    }
}
