/*
 * Dialog button handler that clears the prepaid activity's amount input and zeroes consumedAmount,
 * the same steps as ClearAmountListener.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 重置消费金额监听器
 */
class ResetAmountListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	
	ResetAmountListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.amountInput.setText("");
		activity.consumedAmount = 0.0;
	}
}
