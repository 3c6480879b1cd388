/*
 * Deprecated fragment that inflates through its activity's LayoutInflater and exposes the
 * activity's Skin.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @deprecated 不建议继承此Fragment
 */
@Deprecated
public class BaseFragment extends Fragment {
    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // The superclass result is discarded and the activity's inflater is returned, so the
        // fragment must be attached, because getActivity() is dereferenced.
        super.getLayoutInflater(savedInstanceState);
        return getActivity().getLayoutInflater();
    }

    public Skin getActivitySkin() {
        // Null when the fragment is detached or its activity does not implement SkinActivityImpl.
        return getActivity() instanceof SkinActivityImpl ? ((SkinActivityImpl) getActivity()).getSkin() : null;
    }
}
