/*
 * Hides and shows the soft keyboard for IM screens through the InputMethodManager.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.android.common.res.StyleUtils;

/**
 * The soft keyboard of an IM screen.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Hides the keyboard from the focused view of the context's activity. */
    public static void hideSoftInput(Context context) {
        // The activity is resolved from the context. With no activity or no focused view there is
        // no window token to hide from, and the call does nothing.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it; a null activity or view does
            // nothing.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
