/*
 * Shows messages through one shared Toast, which is reused while calls keep arriving and cancelled
 * one second after the latest call. Every public overload resolves its text and passes the
 * application context to the synchronized showToast.
 */
package com.nd.sdp.android.syllabus.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public class ToastUtil {
    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Toast mToast;
    /**
     * Created when the class loads, so the first use of ToastUtil must come from a thread that has
     * a Looper.
     */
    private static Handler mHandler = new Handler();
    private static Runnable runnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void run() {
            if(mToast != null){
                mToast.cancel();
                mToast = null;
            }
        }
    };

    private synchronized static void showToast(Context context, String text, int duration) {
        // Removing the pending cancel makes quick calls replace the visible toast's text instead
        // of queuing new toasts. Each call restarts the one-second timer.
        mHandler.removeCallbacks(runnable);

        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            mToast.show();
        } else {
            mToast.setText(text);
        }
        mHandler.postDelayed(runnable, 1000);
    }

    public static void showToast(Context context,@NonNull String text) {
        showToast(context.getApplicationContext(),text, Toast.LENGTH_LONG);
    }
    public static void showToast(Context context,int resId) {
        String text = context.getApplicationContext().getResources().getString(resId);
        showToast(context.getApplicationContext(),text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context,int resId,int duration) {
        String text = context.getApplicationContext().getResources().getString(resId);
        showToast(context.getApplicationContext(),text, duration);
    }
}
