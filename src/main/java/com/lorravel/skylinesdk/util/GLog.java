/*
 * Writes debug logs under one tag, dropped unless SkyGameSDK.DEBUGMODE is true at call time.
 * String.valueOf turns a null message into "null".
 */
package com.lorravel.skylinesdk.util;

import android.util.Log;

import com.lorravel.skylinesdk.SkyGameSDK;

/**
 * sdk日志, 只在DEBUGMODE下输出
 */
public class GLog {
    private static final String TAG = "SkyGameSDK";

    public static void d(String msg) {
        if (SkyGameSDK.DEBUGMODE) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
