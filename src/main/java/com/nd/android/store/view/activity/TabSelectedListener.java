/*
 * Recolours the goods list activity's tab titles when a tab is selected and reports the selected
 * tag's id as a statistics event. Unselecting and reselecting do nothing.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.EventStatistics;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours the selected tag title of the goods list and records the tag click.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final NewStoreGoodsListActivity activity;

    TabSelectedListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both lists are read from the activity; until either one is set, a selection neither
        // recolours nor records anything.
        if (activity.mTitles == null || activity.mTagsInfoList == null) {
            return;
        }
        // Every title is repainted, not just the old and new ones, so only the title at the
        // selected position shows the pressed colour. With tab 2 selected, title 2 is pressed and
        // the rest are normal.
        for (int i = 0; i < activity.mTitles.size(); i++) {
            activity.mTitles.get(i).setTextColor(CommonSkinUtils.getColor(activity, i == tab.getPosition()
                    ? R.color.navigation_title_second_pressed_color : R.color.navigation_title_second_color));
        }
        Map<String, String> params = new HashMap<>();
        // The tab position indexes the tag items directly, so the tabs must follow the same order
        // as the items.
        params.put("tagId", "" + activity.mTagsInfoList.getItems().get(tab.getPosition()).getId());
        EventStatistics.getInstance().recordEventWithParams(activity, "social_shop_goodsList_tag_click", params);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
