package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The state shown where a list has nothing to show.
 */
public class CommonStateView extends TextView {
    public CommonStateView(Context context) {
        this(context, null);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showEmpty() {
        setText(R.string.e_lesson_common_empty);
        setVisibility(VISIBLE);
    }
}
