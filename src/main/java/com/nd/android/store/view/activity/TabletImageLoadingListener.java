package com.nd.android.store.view.activity;

/**
 * While the tablet picture loads, the loading dialog shows.
 */
class TabletImageLoadingListener extends OrderImageLoadingListener {

    TabletImageLoadingListener(TabletPositveActivity activity) {
        super(activity);
    }
}
