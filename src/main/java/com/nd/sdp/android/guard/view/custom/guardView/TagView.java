package com.nd.sdp.android.guard.view.custom.guardView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

/**
 * One feature tag: a text in a bordered box. setTagChangeColor(false) greys it out.
 */
public class TagView extends AppCompatTextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);
    }

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mTextColor;

    public TagView(Context context, String text, int textColor, int backgroundColor, int borderColor) {
        super(context);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        setGravity(Gravity.CENTER);
        setText(text);
        mTextColor = textColor;
        setTextColor(textColor);
        mBackground.setCornerRadius(pad * 2);
        mBackground.setColor(backgroundColor);
        mBackground.setStroke(2, borderColor);
        setBackground(mBackground);
    }

    /** true shows the tag in its own colour, false in grey. */
    public void setTagChangeColor(boolean enabled) {
        setTextColor(enabled ? mTextColor : 0xFF999999);
    }
}
