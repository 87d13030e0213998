/*
 * Calls the prepaid activity's scrollToAmountInput on every focus change, whether focus is gained
 * or lost.
 */
package com.obrator.activitys;

import android.view.View;

/**
 * 焦点变化监听器
 */
class PrepaidFocusChangeListener implements View.OnFocusChangeListener {
	
	final PrepaidActivity activity;
	
	PrepaidFocusChangeListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.scrollToAmountInput();
	}
}
