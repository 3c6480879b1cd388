/*
 * Dismisses a dialog and does nothing when it is null.
 */
package com.nd.social.crush.util;

import android.app.Dialog;

public class DialogUtil {
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
