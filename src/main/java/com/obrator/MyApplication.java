/*
 * Application class whose onCreate initialises the ApiManager singleton with the application
 * context before the superclass onCreate runs.
 */
package com.obrator;

import android.app.Application;

import com.obrator.api.ApiManager;

public class MyApplication extends Application {
    public static byte errType = 1;
    public static byte codeTwo = 2;

    @Override
    public void onCreate() {
        ApiManager.getInstance().init(getApplicationContext());
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
