/*
 * Click handler on the order list screen that opens the goods list screen, marked as not the root
 * level, and then closes the order list.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OrderListGoodsClickListener implements View.OnClickListener {
    final FoShiOrderListActivity activity;

    OrderListGoodsClickListener(FoShiOrderListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                FoShiGoodsListActivity.class);
        // The flag is the string "false", not a boolean, so the receiving screen has to read it as
        // a string extra.
        intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
        activity.startActivity(intent);
        // 销毁自己
        activity.finish();
    }
}
