/*
 * Reports whether an activity holds the permission to read or write external storage, choosing how
 * to check by API level. PERMISSIONS_STORAGE lists both permissions together.
 */
package com.nd.sdp.android.guard.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

/**
 * 权限申请工具类
 */
public class PermissionUtil {

    /**
     * 需要进行检测的权限数组,安卓6.0以上需要申请
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检查存储可读权限
     */
    public static boolean verifyStoragerReadPermissions(Activity activity) {
        // From API 23 (M) storage permissions are granted at run time, and the Activity's own
        // check is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below M the support library's PermissionChecker performs the same check.
            int permission = PermissionChecker.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            return permission == PackageManager.PERMISSION_GRANTED;
        }
    }
    /**
     * 检查存储可写权限
     */
    public static boolean verifyStoragerWritePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            int permission = PermissionChecker.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permission == PackageManager.PERMISSION_GRANTED;
        }
    }




}
