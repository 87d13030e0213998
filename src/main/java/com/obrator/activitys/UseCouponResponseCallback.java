/*
 * Handles the use-coupon response. On success it closes the confirmation, lowers the coupon count
 * and reloads the list; on failure it replaces the confirmation with a one-button error dialog.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.util.Log;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.ToastUtil;
import com.obrator.vo.UseCouponResponseVO;

class UseCouponResponseCallback implements Executor {

    final UseCouponCallback owner;
    /**
     * The confirmation dialog, closed here once a response with data arrives.
     */
    final Dialog dialog;

    UseCouponResponseCallback(UseCouponCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void execute(Object data) {
        // A null result only toasts a network error and leaves the confirmation dialog open.
        if (data != null) {
            UseCouponResponseVO useCouponResponseVO = (UseCouponResponseVO) data;
            if (useCouponResponseVO.getResponseStatus().getCode().equals("200")) {
                //成功关闭dialog
                dialog.cancel();
                ToastUtil.showMessage(owner.activity.context, owner.activity.context.getString(R.string.save_sucess));
                // The count drops by one before the list reloads, for example from 3 to 2.
                owner.activity.couponNum--;
                owner.activity.loadCoupons();//重新加载
            } else {
                //失败弹出dialog显示失败原因
                dialog.cancel();
                // Builds the message as the first error's message followed by "(status-error
                // code)", for example "... (400-12)". CouponErrorDismissCallback then closes it.
                ExDialogUtil.commonDialogOne(owner.activity.context, useCouponResponseVO.getResponseStatus().getErrors().get(0).getMessage() + "(" + useCouponResponseVO.getResponseStatus().getCode() + "-" + useCouponResponseVO.getResponseStatus().getErrors().get(0).getCode() + ")", new CouponErrorDismissCallback(this));
                // The first error's trace is written to the log under the tag "obrator", not shown
                // to the user.
                Log.e("obrator", useCouponResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(owner.activity.context, owner.activity.context.getString(R.string.networkerror));
        }
    }
}
