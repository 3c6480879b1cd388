/*
 * Background task that asks the contact service for the seller's contact info; it takes no input
 * from the order detail screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;

/**
 * Fetches how to reach the seller.
 */
class ContactInfoRequest extends AsyncTaskBase<ContactInfo> {

    final OrderDetailActivity activity;

    ContactInfoRequest(OrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ServiceFactory.INSTANCE.getContactService().getContactInfo();
    }
}
