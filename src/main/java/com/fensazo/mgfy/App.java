/*
 * Sets up the SDK's preference helper once per process, before any activity's onCreate reads
 * preferences.
 */
package com.fensazo.mgfy;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
    }
}
