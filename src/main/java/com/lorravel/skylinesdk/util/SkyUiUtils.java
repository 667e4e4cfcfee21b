/*
 * Static helpers for looking up resources by name and for reading screen size and a layout scale.
 */
package com.lorravel.skylinesdk.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * 界面工具: 资源查找, 屏幕尺寸和缩放比例(以720像素宽的竖屏为1)
 */
public class SkyUiUtils {
    public static final String SharedPreferences_skyline_serviceInfo = "skyline_serviceInfo";
    public static final int Color_white = Color.WHITE;

    public static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches the name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the shorter side, so the scale is the same in portrait and landscape; for example,
        // 1080x1920 gives 1080 / 720 = 1.5.
        return Math.min(dm.widthPixels, dm.heightPixels) / 720f;
    }
}
