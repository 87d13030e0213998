/*
 * Decides what to show after a version check by comparing the installed version name, read as a
 * number, with the response's minimum and current versions. Below the minimum it opens the
 * commonDialogOne dialog with ForcedUpdateListener, below the current version the commonDialog one
 * with OptionalUpdateListener. In every other case, including a null result or app version, it
 * toasts the installed version only when showWhenLatest is set.
 */
package com.obrator.activitys;

import android.content.pm.PackageManager;

import com.obrator.R;
import com.obrator.callback2.Executor;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.ToastUtil;
import com.obrator.vo.AppVersionResponseVO;

/**
 * 版本检测回调
 */
class VersionCheckCallback implements Executor {
	
	final PhoneSearchActivity activity;
	final boolean showWhenLatest;
	
	VersionCheckCallback(PhoneSearchActivity activity, boolean showWhenLatest) {
		this.activity = activity;
		this.showWhenLatest = showWhenLatest;
	}

	@Override
	public void execute(Object result) {
		double curVersion = 1.0;
		try {
			// Version names Double.valueOf can't parse, such as "1.2.3", leave curVersion at 1.0.
			curVersion = Double.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName);
		} catch (Exception e) {}
		if (result != null) {
			AppVersionResponseVO vo = (AppVersionResponseVO) result;
			if (vo != null && vo.getAppVersion() != null) {
				// For example, 1.5 against minimum 2.0 forces the update, while 2.1 against
				// minimum 2.0 and current 2.3 only offers it.
				if (curVersion < vo.getAppVersion().getMinVersion()) {
					// 强制更新
					ExDialogUtil.commonDialogOne(activity, activity.getText(R.string.text_update_dialog_title), new ForcedUpdateListener(this, vo));
				} else if (curVersion < vo.getAppVersion().getCurrentVersion()) {
					// 可选更新
					ExDialogUtil.commonDialog(activity, activity.getText(R.string.text_update_dialog_title), new OptionalUpdateListener(this, vo));
				} else if (showWhenLatest) {
					// 已经是最新的版本提示用户已经是最新版本
					ToastUtil.showMessageLong(activity, activity.getString(R.string.text_version_update_newest, curVersion));
				}
			} else if (showWhenLatest) {
				// 已经是最新的版本提示用户已经是最新版本
				ToastUtil.showMessageLong(activity, activity.getString(R.string.text_version_update_newest, curVersion));
			}
		} else if (showWhenLatest) {
			// 已经是最新的版本提示用户已经是最新版本
			ToastUtil.showMessageLong(activity, activity.getString(R.string.text_version_update_newest, curVersion));
		}
	}
}
