package com.nd.android.store.view.activity;

/**
 * The toolbar's back arrow closes the tablet preview.
 */
class ToolbarNavigationListener extends NavigationClickListener {

    ToolbarNavigationListener(TabletPositveActivity activity) {
        super(activity);
    }
}
