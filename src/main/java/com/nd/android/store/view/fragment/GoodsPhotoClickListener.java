/*
 * Opens the full-screen photo viewer on the banner image that was tapped, passing the whole url
 * list together with the tapped position.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.store.view.adapter.GoodsBannerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class GoodsPhotoClickListener implements GoodsBannerAdapter.OnItemClickListener {
    final GoodsCommonDetailFragment fragment;
    /**
     * List of image urls handed to the viewer as is; positions from the banner index into it.
     */
    final ArrayList imageUrls;

    GoodsPhotoClickListener(GoodsCommonDetailFragment fragment, ArrayList imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PhotoViewPagerActivity.startPhotoViewer(fragment.getActivity(), imageUrls, position);
    }
}
