package com.nd.android.store.view.activity.view;

import android.app.Activity;

import java.util.HashMap;

/**
 * The temple-service order list screen: red dots on its tabs and its orders.
 */
public interface FoShiOrderListView {
    Activity getActivity();

    void updateTabRedDot(String[] redDots);

    void showTabRedDot(int position);

    void hideTabRedDot(int position);

    void hideAllTabRedDot();

    void updateRedDot(HashMap<String, String> messageMap);

    void hasNoApplyFoShi();
}
