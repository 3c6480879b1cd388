/*
 * Returns the signed-in user from UCManager, or null when the lookup throws.
 */
package com.nd.qrcode.util;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public final class CurrentUserUtils {
    public static final CurrentUser currentUser() {
        CurrentUser result = null;
        try {
            result = UCManager.getInstance().getCurrentUser();
        } catch (Exception ex) {
            // Any exception is logged and swallowed, so callers must handle null.
            Log.e("ImUtil", "getCurrentUser Exception", ex);
        }
        return result;
    }
}
