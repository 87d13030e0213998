/*
 * Shows the customer's reward-history response in TransationHistoryActivity. It either fills the
 * list with a new adapter or shows the empty view.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.R;
import com.obrator.adapter.CustomerRewardHistoryAdapter;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.CustomerRewardHistoryVO;

class CustomerRewardHistoryCallback implements Executor {

    final TransationHistoryActivity activity;

    CustomerRewardHistoryCallback(TransationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result means the request got no response, so a network-error toast is shown.
        if (data != null) {
            CustomerRewardHistoryVO customerRewardHistoryVO = (CustomerRewardHistoryVO) data;
            // Success is status code "200". Any other code toasts the trace of the first error and
            // leaves the views as they were.
            if (customerRewardHistoryVO != null && customerRewardHistoryVO.getResponseStatus().getCode().equals("200")) {
                if (customerRewardHistoryVO.getCustomerReward() != null && customerRewardHistoryVO.getCustomerReward().size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // Each successful load builds a fresh adapter over the returned list and
                    // replaces any earlier adapter, so rows are never appended to old ones.
                    activity.rewardAdapter = new CustomerRewardHistoryAdapter(activity.getApplicationContext(), customerRewardHistoryVO.getCustomerReward());
                    activity.listView.setAdapter(activity.rewardAdapter);
                } else {
                    // A null or empty reward list hides the list and shows the empty view.
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showMessage(activity.getApplicationContext(), customerRewardHistoryVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.networkerror));
        }
    }
}
