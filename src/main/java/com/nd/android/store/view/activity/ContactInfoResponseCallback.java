/*
 * Stores the seller's contact info on the order detail screen and turns on the matching rows. A
 * phone number enables the call row, an IM contact enables the chat row, and each enabled row
 * sends its clicks to the activity's own click handler.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Enables "call" and "chat" with the seller for the contacts the seller has.
 */
class ContactInfoResponseCallback extends AsyncCallback<ContactInfo> {

    final OrderDetailActivity activity;

    ContactInfoResponseCallback(OrderDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactInfo result) {
        // A null result leaves both rows and mContactInfo untouched.
        if (activity.isFinishing() || result == null) {
            return;
        }
        activity.mContactInfo = result;
        // Each row is checked on its own, so a seller with only a phone number gets the call row
        // but not the chat row.
        if (!TextUtils.isEmpty(result.getContactPhone())) {
            enable(R.id.call_layout, R.id.btn_phone);
        }
        if (!TextUtils.isEmpty(result.getContactIm())) {
            enable(R.id.contact_layout, R.id.btn_contact_customer);
        }
    }

    /**
     * Enables the row, routes its clicks to the activity, and gives the button label the primary
     * text colour.
     */
    private void enable(int layoutId, int buttonId) {
        activity.findViewById(layoutId).setEnabled(true);
        activity.findViewById(layoutId).setOnClickListener(activity);
        ((TextView) activity.findViewById(buttonId)).setTextColor(activity.getResources().getColor(R.color.store_textColorPrimary));
    }

    @Override
    public void onError(Exception e) {
        // The error is only logged, and both rows stay as they were.
        Logger.e(OrderDetailActivity.class, e.getMessage());
    }
}
