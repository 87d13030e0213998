package com.obrator.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for RewardActivity that never handles touches itself.
 */
class RewardTouchListener implements View.OnTouchListener {

    final RewardActivity activity;

    RewardTouchListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
