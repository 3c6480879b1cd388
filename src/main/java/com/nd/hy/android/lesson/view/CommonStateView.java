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

    public void showLoading() {
        setOnClickListener(null);
        setText(R.string.ele_lesson_common_loading);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /** A failure; a tap on it runs the load-fail listener. */
    public void showLoadFail() {
        setText(mLoadFailResId);
        setOnClickListener(mLoadFailListener);
        setVisibility(VISIBLE);
    }

    /** A failure says that a tap retries. */
    public void setLodingFailClickString() {
        mLoadFailResId = R.string.ele_lesson_common_load_fail_click;
    }

    public void setmLoadFailViewOnClick(OnClickListener listener) {
        mLoadFailListener = listener;
    }

    private OnClickListener mLoadFailListener;
    private int mLoadFailResId = R.string.ele_lesson_common_load_fail;
}
