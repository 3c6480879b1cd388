/*
 * Lists goods tag names in a drop-down popup under an anchor view. On a tap it closes the popup
 * and hands the chosen tag's id to the search result activity.
 */
package com.nd.android.store.view.itemview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.store.view.activity.StoreSearchResultActivity;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows search results to one goods tag, picked from a drop-down list.
 */
public class TagPopup {

    private final PopupWindow mPopupWindow;

    public TagPopup(final StoreSearchResultActivity activity, final List<GoodsTagInfo> tags) {
        // Names are added in the same order as tags, so a list position is also an index into tags
        // in the click handler.
        List<String> names = new ArrayList<>();
        for (GoodsTagInfo tag : tags) {
            names.add(tag.getName());
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable. Together with a non-null background and
        // outside touch enabled, a tap outside the popup closes it.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so the activity sees the popup already closed.
                mPopupWindow.dismiss();
                activity.onTagChosen(tags.get(position).getId());
            }
        });
    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }
}
