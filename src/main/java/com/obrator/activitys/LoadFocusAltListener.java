/*
 * Scrolls the login screen whenever a field's focus changes.
 */
package com.obrator.activitys;

import android.view.View;

/**
 * 焦点变化时滚动界面.
 *
 */
class LoadFocusAltListener implements View.OnFocusChangeListener {

    final LoadActivity activity;

    LoadFocusAltListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Called on both gaining and losing focus.
        activity.scrollDelayed();
    }
}
