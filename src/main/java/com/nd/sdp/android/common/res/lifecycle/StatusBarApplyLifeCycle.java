/*
 * Applies the default window status bar color through CommonStatusBarUtils to each
 * CommonBaseCompatActivity as it is created.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  提供 StateBar color 的修改
 */
@Keep
public class StatusBarApplyLifeCycle extends ActivityLifeCycleAdapter {

    public StatusBarApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        // Runs once per created activity instance, so every new activity receives the color on its
        // own.
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(activity);
    }
}
