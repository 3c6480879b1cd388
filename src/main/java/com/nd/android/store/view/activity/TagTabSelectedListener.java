/*
 * Logs a statistics event when a tag tab is selected, with the id of the tag at that tab's
 * position as its only parameter; reselect and unselect do nothing.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.android.store.util.EventStatistics;

import java.util.HashMap;
import java.util.Map;

class TagTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final FoShiGoodsListActivity activity;

    TagTabSelectedListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Map<String, String> welfare = new HashMap();
        // Concatenating with "" turns the id into text; the tab position must be a valid index
        // into mTagsInfoList's items.
        welfare.put("tagId", "" + this.activity.mTagsInfoList.getItems().get(tab.getPosition()).getId());
        EventStatistics.getInstance().recordEventWithParams(this.activity,
                "social_shop_goodsList_tag_click", welfare);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
