package com.obrator.api;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the application context and catches uncaught exceptions: each one is saved as a log
 * through ExceptionLogThread, then handed on to the handler that was there before.
 */
public class ApiManager implements Thread.UncaughtExceptionHandler {

	/**
	 * Created once, eagerly, so getInstance never returns null.
	 */
	private static final ApiManager instance = new ApiManager();

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static ApiManager getInstance() {
		return instance;
	}

	/**
	 * Each call replaces the stored context, while the handler is installed at most once.
	 */
	public void init(Context context) {
		this.context = context;
		// A second init keeps the first one's handler, so a crash is never handed back to this.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The trace is turned into text here, and the previous handler is called right after
		// starting ExceptionLogThread, without waiting for it.
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		new ExceptionLogThread(this, trace.toString()).start();
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
