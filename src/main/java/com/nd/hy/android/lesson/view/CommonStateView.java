/*
 * A centered TextView that stands in for content: each show method sets its text and makes it
 * visible, and showContent hides it with GONE. Only the load-failure state is clickable, using the
 * listener and text set beforehand.
 */
package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The state shown in place of content: loading, empty, or a failure to tap for a retry.
 */
public class CommonStateView extends TextView {
    private OnClickListener mLoadFailListener;
    private int mLoadFailText = R.string.e_lesson_common_load_fail;

    public CommonStateView(Context context) {
        this(context, null);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showEmpty() {
        // Clearing the listener keeps a tap on this state from firing the retry listener left by
        // an earlier failure.
        setOnClickListener(null);
        setText(R.string.e_lesson_common_empty);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        setOnClickListener(null);
        setText(R.string.e_lesson_common_loading);
        setVisibility(VISIBLE);
    }

    public void showLoadFail() {
        // Text and listener are read at call time, so set them before calling this.
        setText(mLoadFailText);
        setOnClickListener(mLoadFailListener);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /** The failure says that a tap tries again. */
    public void setLodingFailClickString() {
        mLoadFailText = R.string.e_lesson_common_load_fail_retry;
    }

    public void setmLoadFailViewOnClick(OnClickListener listener) {
        mLoadFailListener = listener;
    }
}
