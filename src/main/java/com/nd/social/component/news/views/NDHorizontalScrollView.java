/*
 * A HorizontalScrollView that only forwards two constructors; the one taking AttributeSet lets XML
 * layouts inflate it.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scroller of the tab strip.
 */
public class NDHorizontalScrollView extends HorizontalScrollView {

    public NDHorizontalScrollView(Context context) {
        super(context);
    }

    public NDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
