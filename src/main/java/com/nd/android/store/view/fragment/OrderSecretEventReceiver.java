/*
 * Marks one order in the orders fragment's adapter as secret from a comma-separated event message.
 * The message holds the order id, then the secret question, then its answer, and the matching row
 * is redrawn.
 */
package com.nd.android.store.view.fragment;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class OrderSecretEventReceiver implements EventReceiver {

	final FoShiOrdersFragment fragment;
    OrderSecretEventReceiver(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The event data is cast to String and handled as that message.
        this.updateSecretStatus(eventName, (String)data);
    }

    public void updateSecretStatus(String eventName, String msg) {
        if (this.fragment.mAdapter == null || this.fragment.mAdapter.getData() == null) return;
        // For example, "A1,Q" gives order id A1 and question Q, with the answer left empty; "A1"
        // alone sets only the secret flag.
        String[] splitString = StoreUtils.splitString(msg, ",");
        String orderId = "";
        String secretQuestion = "";
        String questionAnswer = "";
        // If the split yields nothing, orderId stays empty and can only match an order whose id
        // equals the empty string.
        if (splitString != null && splitString.length > 0) {
            orderId = splitString[0];
            if (2 <= splitString.length)
                secretQuestion = splitString[1];
            if (3 <= splitString.length)
                questionAnswer = splitString[2];
        }
        final List data = this.fragment.mAdapter.getData();
        final int size = data.size();
        for (int i = 0; i < size; ++i) {
            // Only the first order with a matching id is changed; empty question or answer parts
            // keep that order's existing values.
            if (((FoShiOrderSummary) data.get(i)).getOrderId().equals(orderId)) {
                ((FoShiOrderSummary) data.get(i)).setIsSecret(1);
                if (!TextUtils.isEmpty(secretQuestion))
                    ((FoShiOrderSummary) data.get(i)).setSecretQuestion(secretQuestion);
                if (!TextUtils.isEmpty(questionAnswer))
                    ((FoShiOrderSummary) data.get(i)).setQuestionAnswer(questionAnswer);
                // Redraws just this row instead of the whole list.
                this.fragment.mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

}
