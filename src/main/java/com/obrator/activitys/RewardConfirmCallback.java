/*
 * Passes the confirmed reward amount to RewardActivity.submitReward when the confirmation dialog
 * is accepted.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.callback2.DialogClickListener;

class RewardConfirmCallback implements DialogClickListener {

    final RewardPointsDialogListener owner;
    /**
     * The points figure already checked by RewardPointsDialogListener before this dialog opened.
     */
    final int points;

    RewardConfirmCallback(RewardPointsDialogListener owner, int points) {
        this.owner = owner;
        this.points = points;
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        // The dialog is handed on to submitReward and is not cancelled here.
        owner.activity.submitReward(dialog, points);
    }
}
