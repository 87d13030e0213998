/*
 * Scrolls the login screen whenever a field's focus changes.
 */
package com.obrator.activitys;

import android.view.View;

/**
 * 焦点变化时滚动界面.
 *
 */
class LoadFocusListener implements View.OnFocusChangeListener {

    final LoadActivity activity;

    LoadFocusListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs on both focus gain and focus loss.
        activity.scrollDelayed();
    }
}
