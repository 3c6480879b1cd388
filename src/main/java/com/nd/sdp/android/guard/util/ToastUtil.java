/*
 * Shows messages through one reused Toast. Each call cancels the pending hide, creates the toast
 * or just swaps its text, then schedules r to cancel and drop it after 1000 ms. The public
 * overloads resolve the text and pass the application context, defaulting to LENGTH_LONG.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast = null;
    /**
     * Built at class load with no Looper argument, so it posts to the Looper of the thread that
     * loaded the class.
     */
    private static Handler mHandler = new Handler();
    private static Runnable r = new Runnable() {
        public void run() {
            if(mToast != null) {
                mToast.cancel();
                // Clearing the field makes the next call build and show a fresh toast.
                mToast = null;
            }
        }
    };
    private static synchronized void showToast(Context context, String text, int duration) {
        // Dropping the pending hide lets calls within a second keep one toast and restart its
        // timer.
        mHandler.removeCallbacks(r);
        if(mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            mToast.show();
        }
        else {
            // A toast still on screen just gets new text and is not shown again.
            mToast.setText(text);
        }
        // The toast is cancelled about a second after the latest call, whatever duration was asked
        // for.
        mHandler.postDelayed(r, 1000);
    }

    public static void showToast(Context context, @NonNull  String msg) {
        showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int strId) {
        String msg = context.getApplicationContext().getResources().getString(strId);
        showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context,int strId,int duration) {
        String msg = context.getApplicationContext().getResources().getString(strId);
        showToast(context.getApplicationContext(), msg, duration);
    }
}
