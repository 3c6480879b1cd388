/*
 * Fetches the store's contact details with one GET on the store "contacts" path, decoded into
 * ContactInfo.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * How buyers reach the seller.
 */
public class ContactService extends BaseService {

    public ContactInfo getContactInfo() throws DaoException {
        return get(storeUrl("contacts"), ContactInfo.class);
    }
}
