/*
 * Runs when the exit confirmation is accepted. It closes the dialog, clears the stored enterprise
 * user, stops ExceptionCatchService and finishes PhoneSearchActivity, so the next start has no
 * saved login.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obrator.callback2.DialogClickListener;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.service.ExceptionCatchService;

class ExitConfirmCallback implements DialogClickListener {

    final PhoneSearchActivity activity;

    ExitConfirmCallback(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        dialog.cancel();
        // Clears the stored enterprise user before finishing.
        EnterpriseUserStore.clearEnterpriseUser(activity.getApplicationContext());
        //结束异常信息统计的后台服务.
        Intent exceptionCatchIntent = new Intent(activity.getApplicationContext(), ExceptionCatchService.class);
        activity.getApplicationContext().stopService(exceptionCatchIntent);
        activity.finish();
    }
}
