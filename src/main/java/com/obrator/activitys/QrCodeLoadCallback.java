/*
 * Handles the reply to a QR code request. When the status is "200" and the result's URL passes
 * ToolUtil.isNotNULL, the image loads asynchronously into the activity's QR code view with
 * default_bg as placeholder. Otherwise the view's animation is cleared and an HTTP error is shown
 * as a long toast.
 */
package com.obrator.activitys;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.AsynImageLoader;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;
import com.obrator.vo.WxQrCodeResponseVO;

/**
 * 二维码下载回调
 */
class QrCodeLoadCallback implements Executor {
    final QuickmarkllActivity quickmarkActivity;

    QrCodeLoadCallback(QuickmarkllActivity quickmarkActivity) {
        this.quickmarkActivity = quickmarkActivity;
    }

    @Override
    public void execute(Object object) {

        if (object != null) {

            WxQrCodeResponseVO responseVO = (WxQrCodeResponseVO) object;

            // Both conditions must hold, so a "200" reply without a usable URL takes the error
            // branch.
            if (responseVO.getResponseStatus().getCode().equals("200")
                    && ToolUtil.isNotNULL(responseVO.getResult().getUrl())) {

                new AsynImageLoader().showImageAsyn(quickmarkActivity.qrCodeView, responseVO.getResult()
                        .getUrl(), R.drawable.default_bg);

            } else {
                // Stops any animation left on the view, since no image will be loaded.
                quickmarkActivity.qrCodeView.clearAnimation();
                ToastUtil.showMessageLong(quickmarkActivity.getApplicationContext(),
                        quickmarkActivity.getText(R.string.http_error));
            }
        } else {

            quickmarkActivity.qrCodeView.clearAnimation();
            ToastUtil.showMessageLong(quickmarkActivity.getApplicationContext(),
                    quickmarkActivity.getText(R.string.http_error));
        }
    }
}
