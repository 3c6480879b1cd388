package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The state shown in place of a list: here, that it is empty.
 */
public class CommonStateView extends TextView {

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        setText(R.string.ele_lesson_common_empty);
    }
}
