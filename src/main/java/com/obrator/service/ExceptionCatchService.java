/*
 * Android service that publishes itself through a static field from onCreate until onDestroy, so
 * other code can hand it a crash message to save as a file.
 */
package com.obrator.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrator.util.HttpUtil;

/**
 * 崩溃日志保存服务: while it runs, crash reports are saved as log files.
 */
public class ExceptionCatchService extends Service {

	private static ExceptionCatchService instance;

	/**
	 * Null before onCreate and after onDestroy, so callers must check the result before calling
	 * report.
	 */
	public static ExceptionCatchService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void report(String message) {
		HttpUtil.SaveInfoFile(message);
	}
}
