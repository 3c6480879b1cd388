package com.nd.module_emotionmall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Goes on when the app holds a permission (or the platform no longer needs it).
 */
public final class PermissionRequester {

    public interface PermissionCallback {
        void onGranted();
    }

    private PermissionRequester() {
    }

    /**
     * Storage writes need no permission for the app's own folders on API 29 and later, where
     * WRITE_EXTERNAL_STORAGE is never granted: the callback runs then too.
     */
    public static void request(Context context, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission))) {
            callback.onGranted();
        } else {
            Toast.makeText(context, permission, Toast.LENGTH_SHORT).show();
        }
    }
}
