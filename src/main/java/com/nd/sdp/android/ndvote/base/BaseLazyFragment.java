/*
 * Base fragment that inflates a layout, lets the subclass bind its views, and then runs lazyLoad
 * once the fragment both has a view and is visible. Two entry points can trigger lazyLoad.
 * onActivityCreated covers a fragment that was already visible when created. setUserVisibleHint
 * covers one that becomes visible later. lazyLoad can run again each time the fragment becomes
 * visible, so subclasses must tolerate repeated calls.
 */
package com.nd.sdp.android.ndvote.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates {@link #getContentViewId()}, hands the view to {@link #initViews(View)}
 * and calls {@link #lazyLoad()} once its view exists and it is shown to the user.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    private boolean mViewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        initViews(view);
        // The flag is set only after initViews, so a visibility change can never run lazyLoad
        // against unbound views.
        mViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Catches a visible hint that arrived before the view existed, when setUserVisibleHint had
        // to skip loading.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before onCreateView, or after onDestroyView, does nothing here.
        if (isVisibleToUser && mViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the flag so that visibility changes while the view is gone do not trigger
        // loading.
        mViewCreated = false;
        super.onDestroyView();
    }

    protected abstract int getContentViewId();

    protected abstract void initViews(View view);

    protected abstract void lazyLoad();
}
