/*
 * Keeps a static reference to the running Application object, set in onCreate, so getInstance
 * returns it afterwards.
 */
package com.torranex.rade;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
