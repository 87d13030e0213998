/*
 * Scrolls the user-edit screen whenever the bound field's focus changes.
 */
package com.obrator.activitys;

import android.view.View;

/**
 * 焦点变化时滚动界面.
 *
 */
class UserInfoEditFocusListener implements View.OnFocusChangeListener {

    final UserInfoEditActivity activity;

    UserInfoEditFocusListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Fires on both focus gain and loss, and scrolls to the value 300 through the activity's
        // scrollTo.
        activity.scrollTo(300);
    }
}
