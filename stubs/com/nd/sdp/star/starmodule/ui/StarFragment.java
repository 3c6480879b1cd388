// Stand-in: the star module's base fragment: inflates getViewLayout() and hands the view to afterCreate.
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class StarFragment extends Fragment {

    private View mRoot;

    protected abstract int getViewLayout();

    protected abstract void afterCreate(View root, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getViewLayout(), container, false);
        afterCreate(mRoot, savedInstanceState);
        return mRoot;
    }

    protected View findView(int id) {
        return mRoot == null ? null : mRoot.findViewById(id);
    }
}
