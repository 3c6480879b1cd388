package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.lesson.R;

/**
 * The state shown in place of content: loading, empty, or failed (a tap on a failure retries);
 * gone once the content shows.
 */
public class CommonStateView extends TextView {
    private View.OnClickListener mLoadFailListener;
    private int mLoadFailResId = R.string.ele_lesson_common_load_fail;

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setOnClickListener(null);
        setText(R.string.ele_lesson_common_loading);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        setOnClickListener(null);
        setText(R.string.ele_lesson_common_empty);
        setVisibility(VISIBLE);
    }

    public void showLoadFail() {
        setText(mLoadFailResId);
        setOnClickListener(mLoadFailListener);
        setVisibility(VISIBLE);
    }

    /** A failure says that a tap retries. */
    public void setLodingFailClickString() {
        mLoadFailResId = R.string.ele_lesson_common_load_fail_click;
    }

    public void setmLoadFailViewOnClick(View.OnClickListener listener) {
        mLoadFailListener = listener;
    }
}
