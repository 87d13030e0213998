/*
 * Fills HisotyActivity with the reward-history response. It puts today's date, the points issued
 * and the points rewarded in the header, then shows either the reward list or the empty view.
 */
package com.obrator.activitys;

import android.view.View;

import com.obrator.R;
import com.obrator.adapter.RewardHistoryAdapter;
import com.obrator.callback2.Executor;
import com.obrator.util.DateUtil;
import com.obrator.util.ToastUtil;
import com.obrator.vo.RewardHistoryResponseVO;

class RewardHistoryCallback implements Executor {

    final HisotyActivity activity;

    RewardHistoryCallback(HisotyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result gives a network-error toast and leaves the views unchanged.
        if (data != null) {
            RewardHistoryResponseVO rewardResponseVO = (RewardHistoryResponseVO) data;
            // Anything but "200" hides the list, shows the empty view and toasts the trace of the
            // first error.
            if (rewardResponseVO.getResponseStatus().getCode().equals("200")) {
                // The title is always the current date from DateUtil, not one from the response.
                activity.titleText.setText(DateUtil.getNowDateStr());
                activity.valueText.setText(String.valueOf(rewardResponseVO.getRewardHistory().getTotalPointIssued()));
                activity.countText.setText(String.valueOf(rewardResponseVO.getRewardHistory().getTotalPointRewarded()));
                if (rewardResponseVO.getRewardHistory().getRewardList() != null && rewardResponseVO.getRewardHistory().getRewardList().size() > 0) {
                    //有数据时展示
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // Each successful load replaces the adapter, so earlier rows are dropped, not
                    // merged.
                    activity.rewardAdapter = new RewardHistoryAdapter(activity.activity, rewardResponseVO.getRewardHistory().getRewardList());
                    activity.listView.setAdapter(activity.rewardAdapter);//设置数据
                } else {
                    //没有数据
                    activity.listView.setVisibility(View.GONE);
                    // An empty or null reward list keeps the totals set above but shows the empty
                    // view.
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                ToastUtil.showMessage(activity.activity, rewardResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.activity, activity.activity.getText(R.string.networkerror));
        }
    }
}
