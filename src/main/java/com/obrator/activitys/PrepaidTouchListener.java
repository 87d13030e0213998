/*
 * Returns false for every touch, so no event is consumed and the view's own handling still runs.
 */
package com.obrator.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听器，不消费触摸事件
 */
class PrepaidTouchListener implements View.OnTouchListener {
	
	final PrepaidActivity activity;
	
	PrepaidTouchListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
