/*
 * A ViewPager with no behaviour of its own; both constructors pass straight to the support pager,
 * so paging works as in the base class.
 */
package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the big guard cards.
 */
public class GuardViewPager extends ViewPager {
    public GuardViewPager(Context context) {
        super(context);
    }

    public GuardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
