/*
 * Records a statistics event each time an order tab is selected, naming the order status for that
 * tab. The tab position maps to one of four status strings: all, waitPay, delivered or received.
 * In an Arabic locale the mapping runs in reverse order. Any position outside 0 to 3 falls back to
 * all.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.StoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听tab选择
 */
class OrderTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    final OrderListActivity activity;
    OrderTabSelectedListener(final OrderListActivity orderListActivity){
        activity=orderListActivity;
    }
    @Override
    public void onTabSelected (TabLayout.Tab tab)
    {
        String type;

        if (StoreUtils.isArabicLocale())
        {
            // Example: position 0 reports received in an Arabic locale but all otherwise.
            switch (tab.getPosition())
            {
                case 0:
                    type = "received";
                    break;
                case 1:
                    type = "delivered";
                    break;
                case 2:
                    type = "waitPay";
                    break;
                case 3:
                    type = "all";
                    break;

                default:
                    type = "all";
            }
        }
        else
        {
            switch(tab.getPosition())
            {
                case 0:
                    type = "all";
                    break;
                case 1:
                    type = "waitPay";
                    break;
                case 2:
                    type = "delivered";
                    break;
                case 3:
                    type = "received";
                    break;

                default:
                    type = "all";
            }
        }

        // The status is sent under the key orderStatus in the event's parameter map.
        Map<String, Object> params = new HashMap<>();
        params.put("orderStatus", type);

        EventStatistics.getInstance().recordEventWithParams(activity, "social_shop_myOrder_tag_click", params);
    }

    /**
     * Unselecting or reselecting a tab records nothing.
     */
    @Override
    public void onTabUnselected (TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected (TabLayout.Tab tab)
    {

    }
}
