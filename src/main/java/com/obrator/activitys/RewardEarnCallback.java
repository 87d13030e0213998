/*
 * Handles the server reply to a points award. Once the progress dialog is closed, a "200" status
 * adds the activity's pendingPoints to the customer's points and refreshes the points value and
 * label. It also hides the pending display and zeroes both pendingPoints and consumedAmount. When
 * the new total reaches the enterprise's rewardPoints threshold, the exchange button appears.
 * Otherwise the first server error, or a generic HTTP error, is toasted.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

/**
 * 积分奖励回调
 */
class RewardEarnCallback implements Executor {
    final RewardActivity rewardActivity;
    final Dialog dialog;

    RewardEarnCallback(RewardActivity rewardActivity, Dialog dialog) {
        this.rewardActivity = rewardActivity;
        this.dialog = dialog;
    }

    @Override
    public void execute(Object object) {
        dialog.cancel();
        if (object != null) {
            GenericResponseVO responseVO = (GenericResponseVO) object;
            if (responseVO != null) {
                if (responseVO.getResponseStatus().getCode().equals("200")) {
                    ToastUtil.showMessage(rewardActivity.getApplicationContext(),
                            rewardActivity.getString(R.string.prepaid_success));
                    // Example: 80 points plus 30 pending gives 110.
                    rewardActivity.customer.setPoints(rewardActivity.customer.getPoints()
                            + rewardActivity.pendingPoints);
                    rewardActivity.pointsValue.setText(String.valueOf(rewardActivity.customer.getPoints()));
                    rewardActivity.pointsLabel.setText(rewardActivity.resources.getString(
                            R.string.prompt_remain_score, String.valueOf(rewardActivity.customer.getPoints())));
                    rewardActivity.pointsDisplay.setVisibility(View.GONE);
                    // Zeroed after the addition above, which reads pendingPoints.
                    rewardActivity.consumedAmount = rewardActivity.pendingPoints = 0;
                    // With a threshold of 100, a total of 110 shows the exchange button and hides
                    // its hint. Below the threshold, both buttons are left as they were.
                    if (rewardActivity.customer.getPoints() >= rewardActivity.enterpriseUser.getRewardPoints()) {
                        rewardActivity.exchangeButton.setVisibility(View.VISIBLE);
                        rewardActivity.exchangeHintButton.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showMessage(rewardActivity.getApplicationContext(),
                            responseVO.getResponseStatus().getErrors().get(0).getTrace());
                }
            }
        } else {
            ToastUtil.showMessage(rewardActivity.getApplicationContext(),
                    rewardActivity.getString(R.string.http_error));
        }
    }
}
