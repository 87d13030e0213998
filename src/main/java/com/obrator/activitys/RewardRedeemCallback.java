/*
 * Handles the server reply to a points redemption. After closing the progress dialog, a "200"
 * status subtracts the points fixed at construction from the customer's total and refreshes the
 * points value and label. Once the total falls below the enterprise's rewardPoints threshold, the
 * exchange button is swapped for its hint. Otherwise the first server error, or a generic HTTP
 * error, is toasted.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

/**
 * 积分兑换请求回调
 */
class RewardRedeemCallback implements Executor {
    final RewardActivity rewardActivity;

    final Dialog dialog;
    final int points;

    RewardRedeemCallback(RewardActivity rewardActivity, Dialog dialog, int points) {
        this.rewardActivity = rewardActivity;
        this.dialog = dialog;
        this.points = points;
    }

    @Override
    public void execute(Object object) {
        dialog.cancel();
        if (object != null) {
            GenericResponseVO responseVO = (GenericResponseVO) object;
            if (responseVO != null) {
                if (responseVO.getResponseStatus().getCode().equals("200")) {
                    ToastUtil.showMessage(rewardActivity.getApplicationContext(),
                            rewardActivity.getString(R.string.redeem_success));
                    // Uses the points captured when the request was made, not any current screen
                    // value. Example: 110 minus 100 leaves 10.
                    rewardActivity.customer.setPoints(rewardActivity.customer.getPoints() - points);
                    rewardActivity.pointsValue.setText(String.valueOf(rewardActivity.customer.getPoints()));
                    rewardActivity.pointsLabel.setText(rewardActivity.resources.getString(
                            R.string.prompt_remain_score, String.valueOf(rewardActivity.customer.getPoints())));
                    // With a threshold of 100, the 10 left hides the exchange button and shows the
                    // hint. At or above the threshold, nothing changes.
                    if (rewardActivity.customer.getPoints() < rewardActivity.enterpriseUser.getRewardPoints()) {
                        rewardActivity.exchangeButton.setVisibility(View.GONE);
                        rewardActivity.exchangeHintButton.setVisibility(View.VISIBLE);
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
