/*
 * Lists the payment channels from a VipPayWayInfo as one clickable row each and remembers the
 * chosen channel code. setData takes the channels, preselects the first, and asks the host
 * activity, which must implement Refreshable, to redraw. refresh rebuilds the rows. A row click
 * changes the code and asks for a redraw again, and getPayWayCode gives the current code.
 */
package com.nd.pbl.vipcomponent.upgrade.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.pbl.vipcomponent.upgrade.domain.VipPayWayInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Picks the payment channel among those the payment component offers, one row each.
 */
public class PayWaySelector {

    private final Activity activity;
    private final ViewGroup list;
    /**
     * Empty rather than null, so refresh before setData draws nothing.
     */
    private VipPayWayInfo.PayWay[] payWays = new VipPayWayInfo.PayWay[0];
    private String payWayCode;
    private Double price;

    public PayWaySelector(Activity activity, ViewGroup list) {
        this.activity = activity;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(VipPayWayInfo info) {
        // A null channel list counts as empty, which leaves payWayCode null.
        payWays = info.getPayWays() == null ? new VipPayWayInfo.PayWay[0] : info.getPayWays();
        payWayCode = payWays.length == 0 ? null : payWays[0].getPayment_channel();
        ((Refreshable) activity).refresh();
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void refresh() {
        list.removeAllViews();
        for (final VipPayWayInfo.PayWay payWay : payWays) {
            TextView row = new TextView(activity);
            row.setText(payWay.getChannel_name());
            row.setPadding(24, 16, 24, 16);
            // Rows are matched by payment_channel code, which must be non-null. A null payWayCode
            // marks no row.
            boolean selected = payWay.getPayment_channel().equals(payWayCode);
            row.setSelected(selected);
            row.setBackgroundColor(selected ? Color.rgb(230, 180, 40) : Color.rgb(238, 238, 238));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payWayCode = payWay.getPayment_channel();
                    ((Refreshable) activity).refresh();
                }
            });
            list.addView(row);
        }
    }
}
