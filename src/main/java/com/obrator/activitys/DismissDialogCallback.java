package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * Only closes the dialog; the item listener it is given is not used.
 */
class DismissDialogCallback implements DialogClickListener {

    final CouponItemClickListener activity;

    DismissDialogCallback(CouponItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        dialog.cancel();
    }
}
