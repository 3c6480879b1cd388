/*
 * Watches the shared external image store while started. On each change it queries the most
 * recently added image. If that image's path contains "screenshot" in any letter case and differs
 * from the last path reported, the callback gets the path. Change notices arrive on the main
 * looper, and stop unregisters the same observer that start registered.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Notices screenshots taken while a screen is shown: a new picture whose path names a screenshot.
 */
public class ScreenshotChecker {

    /** Told the path of each screenshot. */
    public interface Callback {
        void onScreenshot(String path);
    }

    private final Activity mActivity;
    private final ContentObserver mObserver;
    private Callback mCallback;
    /**
     * Path last reported, so repeated change notices for the same picture report it only once.
     */
    private String mLastPath;

    private ScreenshotChecker(Activity activity) {
        mActivity = activity;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage();
            }
        };
    }

    public static ScreenshotChecker create(Activity activity) {
        return new ScreenshotChecker(activity);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        mActivity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                mObserver);
    }

    public void stop() {
        mActivity.getContentResolver().unregisterContentObserver(mObserver);
    }

    private void checkLatestImage() {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending makes the first row the newest image. A null or
            // empty cursor reports nothing, and query failures such as missing read permission are
            // swallowed.
            cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(mLastPath)) {
                    mLastPath = path;
                    if (mCallback != null) {
                        mCallback.onScreenshot(path);
                    }
                }
            }
        } catch (RuntimeException ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
