package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 确认对话框监听器
 */
class PrepaidDialogConfirmListener implements DialogClickListener {
	
	final PrepaidActivity activity;
	final int type;
	final int index;
	
	PrepaidDialogConfirmListener(PrepaidActivity activity, int type, int index) {
		this.activity = activity;
		this.type = type;
		this.index = index;
	}

	/**
	 * Passes the type and index fixed when the dialog was built to submitDeposit.
	 */
	@Override
	public void onDialogClick(Dialog dialog, View v) {
		activity.submitDeposit(dialog, type, index);
	}
}
