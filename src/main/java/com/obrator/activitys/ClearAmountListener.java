/*
 * Dialog button handler that empties the prepaid activity's amount input and sets its
 * consumedAmount to zero, writing straight into that activity's fields.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 清空消费金额监听器
 */
class ClearAmountListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	
	ClearAmountListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.amountInput.setText("");
		activity.consumedAmount = 0.0;
	}
}
