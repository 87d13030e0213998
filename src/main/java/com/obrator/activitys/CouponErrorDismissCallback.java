/*
 * Closes the coupon-failure dialog that UseCouponResponseCallback shows, when its single button is
 * pressed.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * Holds a reference to the callback that opened the dialog.
 */
class CouponErrorDismissCallback implements DialogClickListener {

    final UseCouponResponseCallback owner;

    CouponErrorDismissCallback(UseCouponResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        dialog.cancel();
    }
}
