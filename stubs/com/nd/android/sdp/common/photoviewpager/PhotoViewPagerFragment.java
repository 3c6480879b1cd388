// Stand-in: the page of the full-screen photo viewer (see PhotoViewPagerManager): the picture on
// black, loaded with the app's ImageLoader; a tap closes it.
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListenerV2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoViewPagerFragment extends Fragment {
    public static final String TAG = "PhotoViewPagerFragment";
    private static final String KEY_URL = "url";

    private OnViewCreatedListenerV2 mListener;
    private RelativeLayout mRoot;

    public static PhotoViewPagerFragment newInstance(String url) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnViewCreatedListenerV2(OnViewCreatedListenerV2 listener) {
        mListener = listener;
        if (mRoot != null && listener != null) {
            listener.onViewCreated(mRoot);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new RelativeLayout(getActivity());
        mRoot.setBackgroundColor(Color.BLACK);
        mRoot.setClickable(true);
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRoot.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, image);
        }
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        if (mListener != null) {
            mListener.onViewCreated(mRoot);
        }
        return mRoot;
    }
}
