/*
 * Starts a login from LoadActivity when the bound view is clicked.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.util.HttpUtil;

/**
 * 登录的监听.
 *
 */
class LoadRetryClickListener implements View.OnClickListener {

    final LoadActivity activity;

    LoadRetryClickListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view to HttpUtil.disableView before the login request starts.
        HttpUtil.disableView(v);
        activity.login();
    }
}
