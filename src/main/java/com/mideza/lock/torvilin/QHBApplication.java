/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.mideza.lock.torvilin;

import android.app.Application;

// 应用程序Application

public class QHBApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();


    }
}
