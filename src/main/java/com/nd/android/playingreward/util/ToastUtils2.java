/*
 * Shows short text toasts from anywhere through one cached Toast built on the application context,
 * so each message reuses the same Toast object. The convenience methods place it at the bottom,
 * centered horizontally, with a y offset of 10.
 */
package com.nd.android.playingreward.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils2 {
    private static Toast toast;

    static private Toast getToast() {
        // Created lazily; with no application context nothing is cached, so a later call tries
        // again.
        if (toast != null) return toast;
        Context context = AppFactory.instance().getApplicationContext();
        if(context==null){
            return null;
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * 弹出文本,弹出位置为底部
     */
    public static void showResText(int resId) {
        showResString(resId,
                Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void showText(CharSequence text) {
        showMessage(text,
                Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void showError(Exception ex, Integer resId) {
        // A non-blank exception message wins; otherwise resId is shown, and with neither nothing
        // appears.
        if (ex != null && ex.getMessage() != null
                && ex.getMessage().trim().length() > 0) {
            showText(ex.getMessage());
        } else if (resId != null) {
            showResText(resId);
        }
    }

    public static void showResString(int resId, int duration, int gravity,
                                      int yoffset ) {
        if(AppFactory.instance().getApplicationContext()!=null){
            showMessage(AppFactory.instance().getApplicationContext().getString(resId),
                    duration, gravity, yoffset);
        }

    }

    public static void showMessage(CharSequence text, int duration,
                                    int gravity, int yoffset ) {
        if (text == null || text.length() <= 0)
            return;
        Toast toastobj = getToast();
        if (toastobj != null) {
            toastobj.setText(text);
            toastobj.setDuration(duration);
            // yoffset is passed through DisplayUtils.dip2px before use, and gravity is always
            // combined with horizontal centering.
            if (yoffset != 0) {
                toastobj.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                        DisplayUtils.dip2px(AppFactory.instance().getApplicationContext(), yoffset));
            } else {
                toastobj.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            toastobj.show();
        }
    }
}
