/*
 * Closes the activity it was built with when its view is clicked, as used for toolbar navigation.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow closes the screen.
 */
class NavigationClickListener implements View.OnClickListener {

    final Activity activity;

    NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
