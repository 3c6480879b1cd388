package com.nd.module_redenvelope.ui.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.module_redenvelope.R;

/**
 * Shows a red envelope's wish, or the default wish when it has none.
 */
public final class WishTextUtils {

    private WishTextUtils() {
    }

    public static void setWishText(TextView textView, String wish) {
        if (TextUtils.isEmpty(wish)) {
            textView.setText(R.string.redenvelope_default_wish);
        } else {
            textView.setText(wish);
        }
    }
}
