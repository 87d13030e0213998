package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 消费金额对话框监听器
 */
class PrepaidAmountDialogListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	final int depositAmount;
	
	PrepaidAmountDialogListener(PrepaidActivity activity, int depositAmount) {
		this.activity = activity;
		this.depositAmount = depositAmount;
	}

	/**
	 * Submits the deposit amount given when the dialog was created, with no additional amount.
	 */
	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.submitDeposit(dialog, depositAmount, 0.0);
	}
}
