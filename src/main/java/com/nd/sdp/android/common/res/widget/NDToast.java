/*
 * Builds a toast that shows an icon and a text from the common_toast_with_icon layout, centered on
 * screen. The returned Toast is not displayed; the caller must call show() on it.
 */
package com.nd.sdp.android.common.res.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public final class NDToast {

    public NDToast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Toast make(Activity context, @DrawableRes int resId, @StringRes int strId) {
        // Resolves the string through the activity and hands the text to the CharSequence
        // overload.
        return make(context, resId, context.getText(strId));
    }

    public static Toast make(Activity context, @DrawableRes int resId, CharSequence strText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflate root is the activity's llToast view when findViewById finds one, otherwise
        // null.
        View layout = inflater.inflate(R.layout.common_toast_with_icon, (ViewGroup) context.findViewById(R.id.llToast));

        TextView textView = (TextView) layout.findViewById(android.R.id.message);
        textView.setText(strText);

        ImageView imageView = (ImageView) layout.findViewById(R.id.ivToast);
        imageView.setImageResource(resId);

        Toast toast = new Toast(context);
        // Center gravity with zero x and y offsets places the toast at the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);

        return toast;
    }

}
