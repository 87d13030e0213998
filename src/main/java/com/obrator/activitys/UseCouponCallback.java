/*
 * Redeems one coupon when the confirmation dialog is accepted. It posts the coupon number and
 * enterprise id to the use-coupon endpoint and hands the response, with the dialog, to
 * UseCouponResponseCallback.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.callback2.DialogClickListener;
import com.obrator.util.HttpUtil;
import com.obrator.vo.UseCouponResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

class UseCouponCallback implements DialogClickListener {

    final CouponActivity activity;
    /**
     * Number of the coupon that this confirmation redeems.
     */
    final String couponNo;

    UseCouponCallback(CouponActivity activity, String couponNo) {
        this.activity = activity;
        this.couponNo = couponNo;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("coupon_no", couponNo);
            // The body has the fields "coupon_no" and "enterprise_id".
            postJson.put("enterprise_id", activity.enterpriseUser.getEnterpriseId());
        } catch (JSONException e) {
            // A JSONException is only printed, and the post is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        // The response is parsed into UseCouponResponseVO. The loading string is passed to
        // HttpUtil.post along with the request.
        HttpUtil.post(activity.context, true, ApiEndpoints.UseCouponRequest.getName(), postJson, UseCouponResponseVO.class,
                new UseCouponResponseCallback(this, dialog), activity.context.getText(R.string.loading));
    }
}
