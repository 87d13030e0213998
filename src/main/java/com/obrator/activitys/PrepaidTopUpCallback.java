/*
 * Handles the server reply to a prepaid top-up. After closing the progress dialog, a "200" status
 * adds both the paid and gift amounts given at construction to the customer's prepaid balance. It
 * then refreshes the label and value views and clears the pending amount and input. Any other
 * status shows the first server error, and a null reply shows a generic HTTP error, both as long
 * toasts.
 */
package com.obrator.activitys;

import android.app.Dialog;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

/**
 * 储值回调
 */
class PrepaidTopUpCallback implements Executor {
    final PrepaidActivity prepaidActivity;

    final Dialog dialog;

    /**
     * The paid and gift amounts are fixed when the callback is built, so later edits on screen do
     * not change what is credited.
     */
    final double paidAmount;

    final double giftAmount;

    PrepaidTopUpCallback(PrepaidActivity prepaidActivity, Dialog dialog, double actual, double gift) {

        this.prepaidActivity = prepaidActivity;

        this.dialog = dialog;

        this.paidAmount = actual;

        this.giftAmount = gift;
    }

    @Override
    public void execute(Object object) {

        dialog.cancel();

        if (object != null) {

            GenericResponseVO responseVO = (GenericResponseVO) object;

            if (responseVO != null) {

                if (responseVO.getResponseStatus().getCode().equals("200")) {

                    ToastUtil.showMessage(prepaidActivity, prepaidActivity.getString(R.string.prepaid_top_up_success));

                    // Example: a balance of 50 with 100 paid and 20 gift becomes 170, since the
                    // gift is credited along with the payment.
                    prepaidActivity.customer.setPrepaidAmount(prepaidActivity.customer.getPrepaidAmount() + paidAmount + giftAmount);

                    prepaidActivity.prepaidLabel.setText(prepaidActivity.resources.getString(R.string.prompt_remain_prepaid,
                            String.valueOf(prepaidActivity.customer.getPrepaidAmount())));

                    prepaidActivity.prepaidValue.setText(String.valueOf(prepaidActivity.customer.getPrepaidAmount()));

                    prepaidActivity.consumedAmount = 0;

                    prepaidActivity.amountInput.setText("");

                } else {
                    ToastUtil.showMessageLong(prepaidActivity, responseVO.getResponseStatus().getErrors().get(0).getTrace());
                }
            }
        } else {
            ToastUtil.showMessageLong(prepaidActivity, prepaidActivity.getString(R.string.http_error));
        }
    }
	
}
