package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.module_emotionmall.R;

/**
 * A price or state text with an optional unit after it; blue when it can be tapped, grey when not.
 */
public class UnitTextView extends TextView {

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text, String unit) {
        setText(unit == null ? text : text + " " + unit);
    }

    public void setViewBlue() {
        setTextColor(getResources().getColor(R.color.emotionmall_blue));
    }

    public void setViewGray() {
        setTextColor(getResources().getColor(R.color.emotionmall_gray));
    }
}
