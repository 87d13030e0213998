/*
 * Routes the result of a customer search by phone number. It opens the reward screen, the
 * new-customer form or a hint, depending on how many customers match and on the length of the
 * number.
 */
package com.obrator.activitys;

import android.content.Intent;
import android.view.View;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.entity.Customer;
import com.obrator.util.ToastUtil;
import com.obrator.vo.CustomersResponseVO;

import java.util.List;

class PhoneSearchCallback implements Executor {

    final PhoneSearchActivity activity;
    /**
     * The searched number. Its length decides whether an empty result opens the new-customer form.
     */
    final String phoneNumber;

    PhoneSearchCallback(PhoneSearchActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void execute(Object data) {
        // A null result means the request failed, so a network-error toast is shown.
        if (data != null) {
            CustomersResponseVO customersResponseVO = (CustomersResponseVO) data;
            if (customersResponseVO.getResponseStatus().getCode().equals("200")) {
                List<Customer> customerList = customersResponseVO.getCustomerList();
                if (customerList != null) {
                    // Exactly one match opens RewardActivity with that Customer.
                    if (customerList.size() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("Customer", customerList.get(0));
                        // The new-customer form is opened for a result. It is only reached for an
                        // empty list with an 11-character number, for example "12345678901". The
                        // same R.id.load_login_button value is what the save callbacks pass to
                        // setResult.
                        intent.setClass(activity, RewardActivity.class);
                        activity.startActivity(intent);
                    } else if (customerList.size() == 0 && phoneNumber.length() == 11) {
                        //电话为11位,但是列表为空时,弹出信息,并打开新增用户界面
                        ToastUtil.showMessage(activity.getApplicationContext(), activity.getText(R.string.notregistered));

                        //打开新建用户界面
                        Intent child = new Intent();
                        child.putExtra("PhoneNumber", phoneNumber);
                        child.setClass(activity, UserInfoEditActivity.class);
                        // UserInfoEditActivity receives the searched number under "PhoneNumber",
                        // so it can prefill it.
                        activity.startActivityForResult(child, R.id.load_login_button);
                    } else {
                        //其他情况显示提示
                        activity.hintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null list is treated like an empty one: with 11 characters it opens the
                    // new-customer form; with fewer, such as "12345", it shows the hint.
                    if(phoneNumber.length() == 11){
                        //电话为11位,但是列表为空时,弹出信息,并打开新增用户界面
                        ToastUtil.showMessage(activity.getApplicationContext(), activity.getText(R.string.notregistered));

                        //打开新建用户界面
                        Intent child = new Intent();
                        child.putExtra("PhoneNumber", phoneNumber);
                        child.setClass(activity, UserInfoEditActivity.class);
                        activity.startActivityForResult(child, R.id.load_login_button);
                    }else {//列表为空,且电话不足11位,显示提示
                        // More than one match also lands in a hint branch, through the outer else.
                        activity.hintView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtil.showMessage(activity.getApplicationContext(), customersResponseVO.getResponseStatus().getErrors().get(0).getTrace());
            }
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getText(R.string.networkerror));
        }
    }
}
