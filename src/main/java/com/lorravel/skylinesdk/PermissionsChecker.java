/*
 * Checks permissions against the application context.
 */
package com.lorravel.skylinesdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 缺少其中任一权限时为true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; with no arguments it returns false.
        for (String permission : permissions) {
            // Also accepts permissions that this app itself holds, not only those of an IPC
            // caller.
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
