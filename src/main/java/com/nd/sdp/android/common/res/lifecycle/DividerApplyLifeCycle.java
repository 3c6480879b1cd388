/*
 * Sets the toolbar divider height after the activity is created, using the
 * common_toolbar_divider_height dimension from the system skin context.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.common_sl.R;

/**
 * Apply DividerLifeCycle
 */
public class DividerApplyLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        super.onActivityPostCreated(activity, savedInstanceState);
        try {
            // Layouts without a view with id toolbar_divider are skipped.
            View view = activity.findViewById(R.id.toolbar_divider);
            if (view != null) {
                android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
                // The height comes from the system skin context, not from a skin set up for this
                // activity.
                int height = SkinManager.getInstance().
                        getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (lp == null) {
                    lp = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            height);
                }
                lp.height = height;
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
