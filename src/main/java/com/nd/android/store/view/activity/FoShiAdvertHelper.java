package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.social.advert.entity.AdvertClickActionBean;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens what a temple-service advert points to (a page address or a web address).
 */
final class FoShiAdvertHelper {

    private FoShiAdvertHelper() {
    }

    static void onAdvertClick(Context context, AdvertClickActionBean bean, String source) {
        AppFactory.instance().goPage(context, bean.getUrl());
    }
}
