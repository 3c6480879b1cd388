package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The course screens' header: a back button and a title.
 */
public class CourseCommonHeaderView extends LinearLayout {

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.e_lesson_view_common_header, this, true);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_header_back).setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(resId);
    }
}
