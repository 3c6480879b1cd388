package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * The tip shown once above the chat's "more" button, telling that quick replies are there; once
 * shown (kept in the SharedPreferences file "im_more_tip") it is not due again.
 */
public final class MoreTipPopupUtils {

    private static final String PREFS = "im_more_tip";
    private static final String KEY_SHOWN = "quick_reply_tip_shown";

    private MoreTipPopupUtils() {
    }

    public static class TipInfo {
        public final String text;
        public final boolean shown;

        TipInfo(String text, boolean shown) {
            this.text = text;
            this.shown = shown;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static TipInfo getTipInfo(Context context) {
        return new TipInfo(context.getString(R.string.im_chat_more_tip), prefs(context).getBoolean(KEY_SHOWN, false));
    }

    public static boolean shouldShowTip(TipInfo info) {
        return info != null && !info.shown;
    }

    /** The popup of the tip, which then counts as shown; null for no tip. */
    public static PopupWindow createTipPopup(Context context, TipInfo info) {
        if (info == null) {
            return null;
        }
        TextView text = new TextView(context);
        text.setText(info.text);
        text.setTextColor(0xFFFFFFFF);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.im_chat_tip_padding);
        text.setPadding(pad, pad, pad, pad);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xE0333333));
        popup.setOutsideTouchable(true);
        prefs(context).edit().putBoolean(KEY_SHOWN, true).apply();
        return popup;
    }
}
