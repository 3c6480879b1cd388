package com.nd.android.store.view.listener;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * What the user can do with an address in the address list.
 */
public interface AddressActionListener {
    void setDefaultAddress(String aid);

    void deleteAddress(String aid);

    void chooseAddress(ReceiptAddressInfo receiptAddressInfo);

    void editAddress(ReceiptAddressInfo receiptAddressInfo);
}
