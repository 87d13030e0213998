/*
 * Closes the dialog that CouponItemClickListener opened, when the bound button is pressed.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * Keeps the listener that created it as its owner.
 */
class DismissDialogCallback implements DialogClickListener {

    final CouponItemClickListener owner;

    DismissDialogCallback(CouponItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        dialog.cancel();
    }
}
