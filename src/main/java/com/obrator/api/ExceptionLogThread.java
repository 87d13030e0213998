package com.obrator.api;

import android.os.Looper;

import com.obrator.service.ExceptionCatchService;

/**
 * Passes an exception message to ExceptionCatchService on a thread with its own Looper.
 */
class ExceptionLogThread extends Thread {
    final ApiManager owner;
    final String message;

    ExceptionLogThread(ApiManager manager, String message) {
        this.owner = manager;
        this.message = message;
    }

    @Override
    public void run() {
        // prepare() has to come before report so that code needing a Looper works on this thread.
        Looper.prepare();
        ExceptionCatchService.getInstance().report(message);
        // Blocks until this Looper quits, so the thread stays alive after reporting.
        Looper.loop();
    }

}
