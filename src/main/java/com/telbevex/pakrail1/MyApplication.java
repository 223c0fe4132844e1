package com.telbevex.pakrail1;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the code that has no other (LocalData, TrainHelper).
 */
public class MyApplication extends Application {
    /**
     * Null until Application.onCreate runs. Code that reads it earlier gets null.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
