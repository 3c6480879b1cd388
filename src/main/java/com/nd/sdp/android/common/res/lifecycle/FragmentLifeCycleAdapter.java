/*
 * Implements every IFragmentLifeCycle callback as an empty method, so a subclass overrides only
 * the fragment steps it needs.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * Fragment LifeCycle Adapter
 */
public class FragmentLifeCycleAdapter implements IFragmentLifeCycle {
    /**
     * Kept public and without arguments so that subclasses and any code creating adapters directly
     * can build instances.
     */
    public FragmentLifeCycleAdapter() {
    }

    @Override
    public void onAttach(Context context, CommonBaseFragment fragment) {
    }

    @Override
    public void onCreate(CommonBaseFragment fragment, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Left empty. FragmentDividerApplyLifeCycle overrides only this callback.
     */
    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(CommonBaseFragment fragment, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart(CommonBaseFragment fragment) {

    }

    @Override
    public void onResume(CommonBaseFragment fragment) {

    }

    @Override
    public void onPause(CommonBaseFragment fragment) {

    }

    @Override
    public void onStop(CommonBaseFragment fragment) {

    }

    @Override
    public void onDestroy(CommonBaseFragment fragment) {

    }

    @Override
    public void onDetach(CommonBaseFragment fragment) {

    }
}
