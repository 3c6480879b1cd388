package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The user's delivery addresses.
 */
public class AddressService extends BaseService {

    public ReceiptAddressInfo getDefaultAddress() throws ResourceException {
        return get(storeUrl("addresses/default"), ReceiptAddressInfo.class);
    }

    public ReceiptAddressInfo[] getAddressList() throws ResourceException {
        return get(storeUrl("addresses"), ReceiptAddressInfo[].class);
    }
}
