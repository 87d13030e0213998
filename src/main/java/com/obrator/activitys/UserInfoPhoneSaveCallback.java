/*
 * Handles the save response of the user-edit screen. On success it returns the customer's phone
 * number to the caller and closes; otherwise it shows an error toast.
 */
package com.obrator.activitys;

import android.content.Intent;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

class UserInfoPhoneSaveCallback implements Executor {

    final UserInfoEditActivity activity;

    UserInfoPhoneSaveCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object data) {
        // A null result means no response, and a network-error toast is shown.
        if (data != null) {
            GenericResponseVO genericResponseVO = (GenericResponseVO) data;
            // Only code "200" saves successfully. Other codes keep the screen open and toast the
            // first error's trace.
            if (genericResponseVO != null && genericResponseVO.getResponseStatus().getCode().equals("200")) {
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.save_sucess));
                Intent returnIntent = new Intent();
                returnIntent.putExtra("PhoneNumber", activity.customer.getPhoneNumber());
                // Returns R.id.load_login_button as the result code with the phone number under
                // "PhoneNumber". PhoneSearchCallback used this same id as its request code.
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
