// Stand-in: the SDP full-screen photo viewer. It adds a PhotoViewPagerFragment over the activity's
// content showing the picture at the given position.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListenerV2;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

public class PhotoViewPagerManager {
    public static PhotoViewPagerFragment startView(Activity activity, View fromView, ArrayList<PicInfo> picInfos,
                                                   int position, OnViewCreatedListenerV2 listener, Bundle options) {
        if (!(activity instanceof FragmentActivity) || picInfos == null || picInfos.isEmpty()) {
            return null;
        }
        PicInfo info = picInfos.get(Math.max(0, Math.min(position, picInfos.size() - 1)));
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(info.url);
        fragment.setOnViewCreatedListenerV2(listener);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG)
                .addToBackStack(PhotoViewPagerFragment.TAG)
                .commitAllowingStateLoss();
        return fragment;
    }
}
