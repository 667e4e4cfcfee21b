/*
 * Runs once at process start: it optionally starts logcat capture, publishes the instance in a
 * static field, registers the crash handler and loads SDK components from manifest metadata.
 */
package com.lorravel.skylinesdk;

import android.app.Application;

import com.lorberix.util.LoadSdkToMgr;

public class SKYApplication extends Application {

    public static SKYApplication skyApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        if (SkyGameSDK.SAVELOG) {
            LogcatHelper.getInstance(this).start();
        }

        skyApplication = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(getApplicationContext());
        LoadSdkToMgr.LoadFromMetadata(this);
    }
}
