/*
 * Dialog button handler that drops the points waiting to be awarded. It sets pendingPoints to zero
 * and hides the pending display, leaving consumedAmount as it is.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/**
 * 待奖励积分重置
 */
class RewardClearListener implements DialogClickListener {
    final RewardActivity rewardActivity;

    RewardClearListener(RewardActivity rewardActivity) {
        this.rewardActivity = rewardActivity;
    }

    @Override
    public void onDialogClick(Dialog d, View button) {
        rewardActivity.pendingPoints = 0;
        rewardActivity.pointsDisplay.setVisibility(View.GONE);
    }
}
