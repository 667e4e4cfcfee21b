/*
 * Asks Google Play Services whether it is usable on this device and returns true only when the
 * result code is SUCCESS.
 */
package com.lorravel.skylinelib.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class CheckGoogleService {
    public static boolean isAavailably(Context context) {
        boolean result = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            switch (resultCode) {
                case ConnectionResult.SERVICE_MISSING:
                    break;
                // Only the update-required code is logged; missing, disabled and any other failure
                // code return false with no message.
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    GLogL.d("please udpate your google play service");
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    break;
            }
        } else {
            result = true;
        }
        return result;
    }
}
