/*
 * Handles the button of an optional-update dialog by cancelling it and opening the response's
 * download address with a VIEW intent. Its click does the same as ForcedUpdateListener's; only the
 * dialog VersionCheckCallback shows it with differs.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrator.callback2.DialogClickListener;
import com.obrator.vo.AppVersionResponseVO;

/**
 * 非强制更新
 */
class OptionalUpdateListener implements DialogClickListener {
	
	final VersionCheckCallback callback;
	final AppVersionResponseVO vo;
	
	OptionalUpdateListener(VersionCheckCallback callback, AppVersionResponseVO vo) {
		this.callback = callback;
		this.vo = vo;
	}
	
	@Override
	public void onDialogClick(Dialog dialog, View v) {
		dialog.cancel();
		String downloadUrl = vo.getAppVersion().getDownloadURL();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(downloadUrl));
		callback.activity.startActivity(intent);
	}
}
