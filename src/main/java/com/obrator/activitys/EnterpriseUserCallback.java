/*
 * Handles the enterprise-user response for LoadActivity. On success it moves on to phone search;
 * otherwise it shows a failure toast.
 */
package com.obrator.activitys;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.EnterpriseUserResponseVO;

class EnterpriseUserCallback implements Executor {

    final LoadActivity activity;

    EnterpriseUserCallback(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result is a network failure.
        if (data != null) {
            EnterpriseUserResponseVO enterpriseResponseVO = (EnterpriseUserResponseVO) data;
            // A missing status or a code other than "200" counts as a failed update. Comparing
            // from the literal avoids a null-code crash.
            if (enterpriseResponseVO != null && enterpriseResponseVO.getResponseStatus() != null && "200".equals(enterpriseResponseVO.getResponseStatus().getCode())) {
                // Continues to phone search only after the server has accepted the enterprise
                // user.
                activity.openPhoneSearch();
            } else {
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.enterpriseupdatefailed));
            }
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.networkerror));
        }
    }
}
