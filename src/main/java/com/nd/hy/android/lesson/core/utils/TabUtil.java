package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

/**
 * Tab bars: a few tabs share the width, more scroll.
 */
public class TabUtil {
    private static final int MAX_FIXED_TABS = 4;

    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        tabLayout.setTabMode(tabLayout.getTabCount() > MAX_FIXED_TABS ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }
}
