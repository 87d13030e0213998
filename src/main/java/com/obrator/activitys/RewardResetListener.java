/*
 * Dialog button handler that clears all pending reward input. It zeroes consumedAmount and
 * pendingPoints in one chained assignment and hides the pending-points display.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

/*
 * 清除积分
 */
class RewardResetListener implements DialogClickListener {
    final RewardActivity rewardActivity;

    RewardResetListener(RewardActivity rewardActivity) {
        this.rewardActivity = rewardActivity;
    }

    @Override
    public void onDialogClick(Dialog d, View button) {
        rewardActivity.consumedAmount = rewardActivity.pendingPoints = 0;
        rewardActivity.pointsDisplay.setVisibility(View.GONE);
    }
}
