package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 消费金额对话框监听器
 */
class PrepaidAmountDialogListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	final int mode;
	
	PrepaidAmountDialogListener(PrepaidActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	/**
	 * Submits with an amount of 0.0 and the mode given when the dialog was created.
	 */
	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.submitDeposit(dialog, mode, 0.0);
	}
}
