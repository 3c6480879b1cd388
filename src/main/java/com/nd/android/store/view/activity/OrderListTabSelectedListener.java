/*
 * Tracks the selected tab on the order list screen. On each selection, it asks the activity to
 * restyle the tabs from the previous position to the new one, then records the new position.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.sdp.imapp.fix.Hack;

class OrderListTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final FoShiOrderListActivity activity;

    OrderListTabSelectedListener(FoShiOrderListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The order of these two lines matters: updateTabView needs the old position, so the field
        // is overwritten only afterwards. For example, moving from tab 0 to tab 2 calls
        // updateTabView(0, 2) and then stores 2.
        activity.updateTabView(activity.mSelectedTabPosition, tab.getPosition());
        activity.mSelectedTabPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
