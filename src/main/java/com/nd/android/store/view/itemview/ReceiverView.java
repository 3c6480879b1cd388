/*
 * Fills an inflated layout with a delivery's address and a line joining company and delivery
 * number.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;

/**
 * Where a shop order is delivered to, and by whom.
 */
public class ReceiverView extends LinearLayout {

    public ReceiverView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_receiver_view, this, true);
    }

    /**
     * A null delivery leaves the text views as they were. A null company blanks the whole delivery
     * line even when a number exists, and a null number gives the company followed by a space.
     */
    public void setData(DeliveryDetail delivery) {
        if (delivery == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_receiver_address)).setText(delivery.getAddress());
        ((TextView) findViewById(R.id.tv_receiver_delivery)).setText(delivery.getDeliveryCompany() == null ? ""
                : delivery.getDeliveryCompany() + " " + (delivery.getDeliveryNo() == null ? "" : delivery.getDeliveryNo()));
    }
}
