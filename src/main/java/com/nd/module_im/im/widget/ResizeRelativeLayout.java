package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The chat screen's root: when it shrinks (the soft keyboard opened) it tells by how much, which is
 * the keyboard's height.
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnSizeChangeListener {
        void onSizeChange(int height);
    }

    private OnSizeChangeListener mListener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChange(OnSizeChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null && oldh > 0 && h < oldh) {
            mListener.onSizeChange(oldh - h);
        }
    }
}
