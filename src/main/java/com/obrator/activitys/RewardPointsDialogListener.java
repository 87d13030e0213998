/*
 * Handles the buttons of the RewardActivity point dialogs. The button id given at construction
 * picks the action: accept a typed points amount, submit a consumption, or check a reward amount
 * and open a confirmation.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obrator.R;
import com.obrator.callback2.AbstractDialogClickListener;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;

/**
 * 弹出对话框的监听.
 *
 */
class RewardPointsDialogListener extends AbstractDialogClickListener {

    final RewardActivity activity;

    public RewardPointsDialogListener(RewardActivity activity, int buttonId) {
        this.activity = activity;
        // Stores which button this listener serves. onDialogClick switches on it and ignores the
        // clicked view's own id.
        setButtonId(buttonId);
    }

    @Override
    public void onDialogClick(Dialog dialog, View v) {
        switch (getButtonId()) {
            // v must be the amount EditText here, since it is cast without a check.
            case R.id.points_input: // 键盘显示设置积分金额
                EditText inputPointsKeypad = (EditText) v;
                // Empty or non-positive input, or a number too large for an int, is ignored and the
                // dialog stays open.
                try {
                    if (inputPointsKeypad != null && ToolUtil.isNotNULL(inputPointsKeypad.getText().toString()) && Integer.valueOf(inputPointsKeypad.getText().toString()) > 0) {
                        dialog.cancel();
                        if (activity.pointsDisplay.getVisibility() == View.GONE) {
                            activity.pointsDisplay.setVisibility(View.VISIBLE);
                        }
                        // The accepted amount is kept in pendingPoints and shown after
                        // pointsPrefix. For example, 50 is displayed as the prefix followed by
                        // "50".
                        activity.pendingPoints = Integer.valueOf(inputPointsKeypad.getText().toString());
                        activity.pointsDisplay.setText(activity.pointsPrefix + activity.pendingPoints);
                    }
                } catch (NumberFormatException e) {
                    // A number too large for an int is refused like a non-positive one.
                }
                break;
            case R.id.give_points: // 确认
                // Consumption submission, and closing its dialog, are left to submitConsumption.
                activity.submitConsumption(dialog);
                break;
            case R.id.call_store_bu: // 确认提交获取积分
                EditText inputPointsDialog = (EditText) v;
                try {
                    // Empty, zero or negative input does nothing and the dialog stays open. Text
                    // that is not a number throws NumberFormatException and is ignored the same
                    // way.
                    if (inputPointsDialog != null && inputPointsDialog.getText() != null && !inputPointsDialog.getText().toString().equals("") &&
                            Integer.valueOf(inputPointsDialog.getText().toString()) > 0) {
                        int points = Integer.valueOf(inputPointsDialog.getText().toString());
                        // The amount must lie between the enterprise minimum and the customer's
                        // balance. With a balance of 100 and a minimum of 10: 150 gives "not
                        // enough points", 5 gives the minimum message with 10, and 50 passes.
                        if (points > activity.customer.getPoints()) {
                            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.pointnotenough));
                            // Breaking here leaves the input dialog open so the amount can be
                            // corrected.
                            break;
                        } else if(points < activity.enterpriseUser.getRewardPoints()){
                            ToastUtil.showMessage(activity.getApplicationContext(), activity.resources.getString(R.string.inputrewardpoints, activity.enterpriseUser.getRewardPoints()));
                            break;
                        }
                        // Only an amount that passes both checks closes the input dialog and opens
                        // the confirmation. RewardConfirmCallback carries the amount on to
                        // submitReward.
                        dialog.cancel();
                        String message = activity.resources.getString(R.string.confirmgetmessage, points);
                        ExDialogUtil.commonDialog(activity, message, new RewardConfirmCallback(this, points));
                    }
                } catch (NumberFormatException e) {
                    // A number too large for an int is refused like a non-positive one.
                }
                break;
            default:
                break;
        }
    }
}
