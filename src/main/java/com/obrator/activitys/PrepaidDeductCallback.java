/*
 * Handles the server reply to a prepaid-balance deduction. It closes the progress dialog first. On
 * a "200" status it subtracts the activity's consumedAmount from the customer's prepaid balance,
 * shows the new balance in both the value view and the label, and clears the pending amount and
 * its input. Any other status toasts the first server error, and a null reply toasts a generic
 * HTTP error.
 */
package com.obrator.activitys;

import android.app.Dialog;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

class PrepaidDeductCallback implements Executor {
    final PrepaidActivity prepaidActivity;
    final Dialog dialog;

    PrepaidDeductCallback(PrepaidActivity prepaidActivity, Dialog dialog) {
        this.prepaidActivity = prepaidActivity;
        this.dialog = dialog;
    }

    @Override
    public void execute(Object object) {
        // Cancelled on every outcome, before the reply is even checked.
        dialog.cancel();
        if (object != null) {
            GenericResponseVO responseVO = (GenericResponseVO) object;
            if (responseVO != null) {
                if (responseVO.getResponseStatus().getCode().equals("200")) {
                    ToastUtil.showMessage(prepaidActivity.getApplicationContext(),
                            prepaidActivity.getString(R.string.prepaid_success));
                    // Example: a balance of 100 and a consumedAmount of 30 leaves 70, which both
                    // views below then display.
                    prepaidActivity.customer.setPrepaidAmount(prepaidActivity.customer
                            .getPrepaidAmount()
                            - prepaidActivity.consumedAmount);
                    prepaidActivity.prepaidValue.setText(String.valueOf(prepaidActivity.customer.getPrepaidAmount()));
                    prepaidActivity.prepaidLabel.setText(prepaidActivity.resources.getString(
                            R.string.prompt_prepaid_money, String.valueOf(prepaidActivity.customer.getPrepaidAmount())));

                    // Zeroed only after the subtraction above, which reads it.
                    prepaidActivity.consumedAmount = 0;
                    prepaidActivity.amountInput.setText("");
                } else {
                    ToastUtil.showMessage(prepaidActivity.getApplicationContext(),
                            responseVO.getResponseStatus().getErrors().get(0).getTrace());
                }
            }
        } else {
            ToastUtil.showMessage(prepaidActivity.getApplicationContext(),
                    prepaidActivity.getString(R.string.http_error));
        }
    }
}
