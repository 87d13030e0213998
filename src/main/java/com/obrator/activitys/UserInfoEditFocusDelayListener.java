/*
 * Scrolls the user-edit screen whenever the bound field's focus changes.
 */
package com.obrator.activitys;

import android.view.View;

/**
 * 焦点变化时滚动界面.
 *
 */
class UserInfoEditFocusDelayListener implements View.OnFocusChangeListener {

    final UserInfoEditActivity activity;

    UserInfoEditFocusDelayListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs on both focus gain and loss, and scrolls to the value 500 through the activity's
        // scrollTo.
        activity.scrollTo(500);
    }
}
