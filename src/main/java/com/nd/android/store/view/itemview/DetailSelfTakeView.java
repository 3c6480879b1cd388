/*
 * Inflates the pickup layout into itself and fills in the pickup place and the person from a
 * SelfTakesLastInfo.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;

/**
 * Where and by whom a self-pickup order is picked up.
 */
public class DetailSelfTakeView extends LinearLayout {

    public DetailSelfTakeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_detail_self_take_view, this, true);
    }

    public void setData(SelfTakesLastInfo info) {
        // Null info leaves both texts as they were.
        if (info == null) {
            return;
        }
        // The place shows the title and the address on two lines; with no pickup point the place
        // text is kept, while the person line, name and phone joined by a space, is still set.
        if (info.getSelfTake() != null) {
            ((TextView) findViewById(R.id.tv_self_take_place)).setText(info.getSelfTake().getTitle() + "\n"
                    + info.getSelfTake().getAddress());
        }
        ((TextView) findViewById(R.id.tv_self_take_person)).setText(info.getUserName() + " " + info.getPhoneNo());
    }
}
