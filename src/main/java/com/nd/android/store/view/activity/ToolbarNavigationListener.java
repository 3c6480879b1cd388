package com.nd.android.store.view.activity;

import android.view.View;

/**
 * The toolbar's back arrow closes the tablet preview.
 */
class ToolbarNavigationListener implements View.OnClickListener {

    final TabletPositveActivity activity;

    ToolbarNavigationListener(TabletPositveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
