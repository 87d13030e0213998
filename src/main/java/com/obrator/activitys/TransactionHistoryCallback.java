/*
 * Shows the transaction-history response in TransationHistoryActivity. It fills the list with a
 * fresh adapter or shows the empty view.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.R;
import com.obrator.adapter.TransationHistoryAdapter;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.TransactionResponseVO;

class TransactionHistoryCallback implements Executor {

    final TransationHistoryActivity activity;

    TransactionHistoryCallback(TransationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result is shown as a network error.
        if (data != null) {
            TransactionResponseVO transactionResponseVO = (TransactionResponseVO) data;
            // Success requires status code "200". Other codes toast the first error's trace and
            // leave the views as they were.
            if (transactionResponseVO != null && transactionResponseVO.getResponseStatus().getCode().equals("200")) {
                if (transactionResponseVO.getTransactionList() != null && transactionResponseVO.getTransactionList().size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // A new adapter replaces any earlier one, so a reload shows only the latest
                    // transactions.
                    activity.transactionAdapter = new TransationHistoryAdapter(activity.getApplicationContext(), transactionResponseVO.getTransactionList());
                    activity.listView.setAdapter(activity.transactionAdapter);
                } else {
                    // A null or empty transaction list swaps the list for the empty view.
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showMessage(activity.getApplicationContext(), transactionResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.networkerror));
        }
    }
}
