package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.StoreComponent;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The "become VIP" button of the VIP-only dialog opens the configured page.
 */
class VipDialogCallback extends MaterialDialog.ButtonCallback {

    final NewStoreGoodsDetailActivity activity;

    VipDialogCallback(NewStoreGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        AppFactory.instance().goPage(activity, StoreComponent.URL_BECOME_VIP);
    }
}
