/*
 * Handles the button of a required-update dialog: it cancels the dialog, then opens the download
 * address from the version response with a VIEW intent started from the callback's activity.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrator.callback2.DialogClickListener;
import com.obrator.vo.AppVersionResponseVO;

/**
 * 强制更新
 */
class ForcedUpdateListener implements DialogClickListener {
	
	final VersionCheckCallback callback;
	final AppVersionResponseVO vo;
	
	ForcedUpdateListener(VersionCheckCallback callback, AppVersionResponseVO vo) {
		this.callback = callback;
		this.vo = vo;
	}

	@Override
	public void onDialogClick(Dialog dialog, View v) {
		dialog.cancel();
		// Relies on getAppVersion() being non-null, which VersionCheckCallback checks before it
		// builds this listener.
		String downloadUrl = vo.getAppVersion().getDownloadURL();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(downloadUrl));
		callback.activity.startActivity(intent);
	}
}
