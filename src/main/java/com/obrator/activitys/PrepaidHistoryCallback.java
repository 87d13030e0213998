/*
 * Fills HisotyActivity with the prepaid-history response. It sets today's date, the total deposit
 * amount and the total consumed in the header, then shows either the record list or the empty
 * view.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.R;
import com.obrator.adapter.PrepaidHistoryAdapter;
import com.obrator.callback2.Executor;
import com.obrator.util.DateUtil;
import com.obrator.util.ToastUtil;
import com.obrator.vo.PrepaidHistoryResponseVO;

class PrepaidHistoryCallback implements Executor {

    final HisotyActivity activity;

    PrepaidHistoryCallback(HisotyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result is a network failure, and the views are left unchanged.
        if (data != null) {
            PrepaidHistoryResponseVO prepaidResponseVO = (PrepaidHistoryResponseVO) data;
            // Status code "200" is success. Any other code hides the list, shows the empty view
            // and toasts the first error's trace.
            if (prepaidResponseVO.getResponseStatus().getCode().equals("200")) {
                // The header shows today's date, not a date taken from the response.
                activity.titleText.setText(DateUtil.getNowDateStr());
                // The totals are shown as plain numbers via String.valueOf, for example 120 is
                // shown as "120".
                activity.valueText.setText(String.valueOf(prepaidResponseVO.getPrepaidHistory().getTotalDepositAmount()));
                activity.countText.setText(String.valueOf(prepaidResponseVO.getPrepaidHistory().getTotalDepositConsumed()));
                if (prepaidResponseVO.getPrepaidHistory().getPrepaidHistoryList() != null && prepaidResponseVO.getPrepaidHistory().getPrepaidHistoryList().size() > 0) {
                    //有数据时展示
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // A new adapter is built each time and replaces the previous one on the list.
                    activity.prepaidAdapter = new PrepaidHistoryAdapter(activity.activity, prepaidResponseVO.getPrepaidHistory().getPrepaidHistoryList());
                    activity.listView.setAdapter(activity.prepaidAdapter);//设置数据
                } else {
                    //没有数据
                    activity.listView.setVisibility(View.GONE);
                    // A null or empty record list still keeps the totals set above.
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                ToastUtil.showMessage(activity.activity, prepaidResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.activity, activity.activity.getText(R.string.networkerror));
        }
    }
}
