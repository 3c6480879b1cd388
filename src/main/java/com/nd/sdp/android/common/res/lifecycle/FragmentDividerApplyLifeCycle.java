/*
 * Sets the toolbar divider height inside a fragment's view once that view is created. It reads
 * common_toolbar_divider_height from the resources of the Skin attached to the hosting activity.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.common_sl.R;

/**
 * Apply DividerLifeCycle
 */
public class FragmentDividerApplyLifeCycle extends FragmentLifeCycleAdapter {

    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
        try {
            FragmentActivity activity = fragment.getActivity();
            // Acts only when the host is a CommonBaseCompatActivity that has a Skin. A fragment
            // that is detached, whose getActivity is null, fails the instanceof check and is
            // skipped.
            if (activity instanceof CommonBaseCompatActivity) {
                Skin skin = Skin.getSkin(activity);
                if (skin != null) {
                    // Searches the fragment's own view, not the activity's, so each fragment
                    // toolbar is handled on its own.
                    View toolbar_divider = view.findViewById(R.id.toolbar_divider);
                    if (toolbar_divider != null) {
                        ViewGroup.LayoutParams lp = toolbar_divider.getLayoutParams();
                        // Unlike DividerApplyLifeCycle, this uses the activity skin's resources,
                        // so a per-activity skin can give its own height.
                        int height = skin.getSkinResources().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        }
                        lp.height = height;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
