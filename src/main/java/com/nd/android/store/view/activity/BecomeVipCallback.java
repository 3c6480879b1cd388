/*
 * Dialog button callback for the goods detail screen: pressing the negative button routes to the
 * become-VIP page through the app factory, and the other buttons do nothing here.
 */
package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.StoreComponent;
import com.nd.smartcan.appfactory.AppFactory;

class BecomeVipCallback extends MaterialDialog.ButtonCallback {
    final FoShiGoodsDetailActivity activity;

    @Override
    public void onNegative(MaterialDialog dialog) {
        AppFactory.instance().goPage(this.activity, StoreComponent.URL_BECOME_VIP);
    }

    BecomeVipCallback(FoShiGoodsDetailActivity activity) {
        this.activity = activity;
    }
}
