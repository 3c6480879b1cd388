package com.nd.photomeet.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Navigation and drawable helpers of the photo meet screens.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /**
     * Opens the chat with the user (the IM component's chat page).
     */
    public static void startChat(Context context, String userId) {
        // The user id is joined into the query unchanged.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.im/chat?uid=" + userId);
    }

    /**
     * Opens the user's home page.
     */
    public static void toHomePage(Context context, String userId) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.pblcomponent/others?uid=" + userId);
    }

    public static Drawable getDrawableCompat(Context context, int res) {
        return ContextCompat.getDrawable(context, res);
    }

    public static Drawable getDrawableAndSetupBoundsCompat(Context context, int res) {
        // Bounds are set to the intrinsic size, e.g. a 24 x 24 icon gets (0, 0, 24, 24), as
        // setCompoundDrawables and similar callers need bounds set beforehand; a null drawable is
        // returned untouched.
        Drawable drawable = getDrawableCompat(context, res);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
