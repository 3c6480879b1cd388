/*
 * Inflates the shared header layout into this LinearLayout and keeps its title view; the title and
 * the back button's listener are set from outside.
 */
package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The course screens' header: a back button and the title.
 */
public class CourseCommonHeaderView extends LinearLayout {
    private final TextView mTitle;

    public CourseCommonHeaderView(Context context) {
        this(context, null);
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views as children of this view, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.e_lesson_view_common_header, this, true);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        findViewById(R.id.btn_header_back).setOnClickListener(listener);
    }
}
