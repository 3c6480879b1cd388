/*
 * Calls the shop server's address endpoints through the helpers in BaseService: each method builds
 * a URL under addresses or areas, binds the reply to ReceiptAddressInfo or AreaInfo, and passes
 * failures up as DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.address.AreaInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.HashMap;
import java.util.Map;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The user's delivery addresses.
 */
public class AddressService extends BaseService {

    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        return get(storeUrl("addresses/default"), ReceiptAddressInfo.class);
    }

    /**
     * The array type lets a JSON array bind straight to ReceiptAddressInfo[].
     */
    public ReceiptAddressInfo[] getAddressList() throws DaoException {
        return get(storeUrl("addresses"), ReceiptAddressInfo[].class);
    }

    public ReceiptAddressInfo setDefaultAddress(String addressId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        // Only is_default, set to 1, goes into the PATCH body; the other address fields are left
        // out of the request.
        body.put("is_default", 1);
        return patch(storeUrl("addresses/" + addressId), body, ReceiptAddressInfo.class);
    }

    public ReceiptAddressInfo deleteAddress(String addressId) throws DaoException {
        return delete(storeUrl("addresses/" + addressId), ReceiptAddressInfo.class);
    }

    /** Adds a new address (no id yet) or replaces an existing one. */
    public ReceiptAddressInfo saveAddress(ReceiptAddressInfo address) throws DaoException {
        // A null id selects POST to the collection; any other id, the empty string included,
        // selects PUT to addresses/ plus that id.
        if (address.getId() == null) {
            return post(storeUrl("addresses"), address, ReceiptAddressInfo.class);
        }
        return put(storeUrl("addresses/" + address.getId()), address, ReceiptAddressInfo.class);
    }

    public AreaInfo[] getAreas(String parentId) throws DaoException {
        return get(storeUrl("areas/" + parentId), AreaInfo[].class);
    }
}
