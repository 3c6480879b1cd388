/*
 * Enum singleton holding one instance of each shop REST service, built once with the enum constant
 * and returned by the matching getter.
 */
package com.nd.android.storesdk;

import com.nd.android.storesdk.service.AddressService;
import com.nd.android.storesdk.service.ContactService;
import com.nd.android.storesdk.service.DeliveryService;
import com.nd.android.storesdk.service.GoodsService;
import com.nd.android.storesdk.service.GoodsTagsService;
import com.nd.android.storesdk.service.LogisticService;
import com.nd.android.storesdk.service.OrderPrivacyService;
import com.nd.android.storesdk.service.OrdersService;
import com.nd.android.storesdk.service.SelfTakeService;

/**
 * The shop's services over REST.
 */
public enum ServiceFactory {
    /**
     * INSTANCE is the only constant, so ServiceFactory.INSTANCE is the single way to reach these
     * services.
     */
    INSTANCE;

    /**
     * The fields are final and created when the enum initializes. Every getter therefore returns
     * the same object on each call, and callers share any state those services hold.
     */
    private final GoodsService mGoodsService = new GoodsService();
    private final GoodsTagsService mGoodsTagsService = new GoodsTagsService();
    private final OrdersService mOrdersService = new OrdersService();
    private final OrderPrivacyService mOrderPrivacyService = new OrderPrivacyService();
    private final AddressService mAddressService = new AddressService();
    private final SelfTakeService mSelfTakeService = new SelfTakeService();
    private final DeliveryService mDeliveryService = new DeliveryService();
    private final LogisticService mLogisticService = new LogisticService();
    private final ContactService mContactService = new ContactService();

    /**
     * Getters do no lazy creation or checks; each one only returns its field.
     */
    public GoodsService getGoodsService() {
        return mGoodsService;
    }

    public GoodsTagsService getGoodsTagsService() {
        return mGoodsTagsService;
    }

    public OrdersService getOrdersService() {
        return mOrdersService;
    }

    public OrderPrivacyService getOrderPrivacyService() {
        return mOrderPrivacyService;
    }

    public AddressService getAddressService() {
        return mAddressService;
    }

    public SelfTakeService getSelfTakeService() {
        return mSelfTakeService;
    }

    public DeliveryService getDeliveryService() {
        return mDeliveryService;
    }

    public LogisticService getLogisticService() {
        return mLogisticService;
    }

    public ContactService getContactService() {
        return mContactService;
    }
}
