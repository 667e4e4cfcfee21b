/*
 * Logs debug text under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.lorravel.skylinelib.utils;

import android.util.Log;

/**
 * lib日志
 */
public class GLogL {
    private static final String TAG = "SkyLineLib";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
