/*
 * Methods that a lifecycle plugin of CommonBaseFragment implements, one per fragment stage from
 * onAttach to onDetach. Each method receives the fragment. onAttach also gets the Context, the
 * creation stages get the saved-state Bundle, and onViewCreated also gets the created View.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * CommonBaseFragment 的生命周期插件
 */
public interface IFragmentLifeCycle {
    void onAttach(Context context, CommonBaseFragment fragment);

    void onCreate(CommonBaseFragment fragment, Bundle savedInstanceState);

    void onViewCreated(CommonBaseFragment fragment, View view, Bundle savedInstanceState);

    void onActivityCreated(CommonBaseFragment fragment, Bundle savedInstanceState);

    void onStart(CommonBaseFragment fragment);

    void onResume(CommonBaseFragment fragment);

    void onPause(CommonBaseFragment fragment);

    void onStop(CommonBaseFragment fragment);

    void onDestroy(CommonBaseFragment fragment);

    void onDetach(CommonBaseFragment fragment);
}
