/*
 * Base class to extend when only a few skin callbacks matter; returning newBase unchanged keeps
 * the activity's base context as given.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 默认皮肤生命周期回调：各回调为空，base context 原样返回
 */
public class SkinLifeCycleAdapter extends ActivityLifeCycleAdapter implements ISkinLifeCycle {

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        return newBase;
    }
}
