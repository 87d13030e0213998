/*
 * Dialog button handler that discards the pending prepaid consumption. It empties the amount input
 * and zeroes the activity's consumedAmount, so nothing stays queued for deduction.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 消费金额重置监听器
 */
class PrepaidResetListener implements DialogClickListener {
    final PrepaidActivity prepaidActivity;

    PrepaidResetListener(PrepaidActivity prepaidActivity) {
        this.prepaidActivity = prepaidActivity;
    }

    @Override
    public void onDialogClick(Dialog d, View v) {
        prepaidActivity.amountInput.setText("");
        prepaidActivity.consumedAmount = 0;
    }
}
