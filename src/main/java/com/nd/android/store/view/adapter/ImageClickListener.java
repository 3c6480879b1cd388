/*
 * Forwards a click on a pager image to the adapter's item click listener. It passes the page
 * position fixed when the view was created, and does nothing while no listener is set.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter imagePagerAdapter, int pos) {
        this.adapter = imagePagerAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(v, this.position);
        }
    }
}
