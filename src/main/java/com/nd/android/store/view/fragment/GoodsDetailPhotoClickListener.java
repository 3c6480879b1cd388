/*
 * Opens the full-screen photo viewer when an image in the goods detail pager is tapped. It passes
 * the photo list held since construction and the tapped index.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.store.view.adapter.ImagePagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class GoodsDetailPhotoClickListener  implements ImagePagerAdapter.OnItemClickListener2 {
    final FoShiGoodsDetailFragment fragment;
    final ArrayList photos;

    GoodsDetailPhotoClickListener(FoShiGoodsDetailFragment fragment, ArrayList photos) {
        this.photos = photos;
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes into photos, not into anything re-read from the fragment, and
        // getActivity() supplies the launching context.
        PhotoViewPagerActivity.startPhotoViewer(fragment.getActivity(), photos, position);
    }
}
