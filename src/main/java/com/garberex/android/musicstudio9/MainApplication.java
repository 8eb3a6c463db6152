/*
 * Application subclass whose only addition is a public baseText string, initialised empty.
 */
package com.garberex.android.musicstudio9;

import android.app.Application;

public class MainApplication extends Application {

    public String baseText = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
