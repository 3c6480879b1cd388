package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A CoordinatorLayout that can keep touches from its children (while a guide is shown over them).
 */
public class InterceptAbleCoordinatorLayout extends CoordinatorLayout {

    private boolean mIsInterceptAble;

    public InterceptAbleCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptAbleCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsInterceptAble(boolean interceptAble) {
        mIsInterceptAble = interceptAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsInterceptAble || super.onInterceptTouchEvent(ev);
    }
}
