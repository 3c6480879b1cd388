// Stand-in: toast helper of the popup module (not in this program, not served): a plain Toast.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class NDToastManager {
    private NDToastManager() {
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
