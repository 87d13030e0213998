package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 确认对话框监听器
 */
class PrepaidDialogConfirmListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	final int depositAmount;
	final int additionalAmount;
	
	PrepaidDialogConfirmListener(PrepaidActivity activity, int depositAmount, int additionalAmount) {
		this.activity = activity;
		this.depositAmount = depositAmount;
		this.additionalAmount = additionalAmount;
	}

	/**
	 * Passes the deposit and additional amounts fixed when the dialog was built to submitDeposit.
	 */
	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.submitDeposit(dialog, depositAmount, additionalAmount);
	}
}
