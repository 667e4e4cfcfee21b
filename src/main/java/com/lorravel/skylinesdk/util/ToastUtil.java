/*
 * Shows a short toast, posting it to the UI thread when the context is an Activity. With any other
 * context, the toast is built on the calling thread.
 */
package com.lorravel.skylinesdk.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示, 可在任意线程调用
 */
public class ToastUtil {
    public static void showToast(final Context context, final String msg) {
        GLog.d("toast: " + msg);
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
