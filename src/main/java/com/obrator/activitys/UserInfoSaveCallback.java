/*
 * Handles the save response of the user-edit screen. On success it returns the edited Customer to
 * the caller and closes; otherwise it shows an error toast.
 */
package com.obrator.activitys;

import android.content.Intent;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

class UserInfoSaveCallback implements Executor {

    final UserInfoEditActivity activity;

    UserInfoSaveCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result is treated as a network failure.
        if (data != null) {
            GenericResponseVO genericResponseVO = (GenericResponseVO) data;
            // Code "200" means saved. Any other code keeps the screen open and toasts the first
            // error's trace.
            if (genericResponseVO != null && genericResponseVO.getResponseStatus().getCode().equals("200")) {
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.save_sucess));
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Customer", activity.customer);
                // Returns the whole Customer under "Customer", with R.id.load_login_button as the
                // result code, and then finishes.
                activity.setResult(R.id.load_login_button, returnIntent);
                activity.finish();
            } else {
                ToastUtil.showMessage(activity.getApplicationContext(), genericResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.networkerror));
        }
    }
}
