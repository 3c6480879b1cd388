/*
 * Pager adapter that builds one ImageView per picture URL when a page is needed and removes it
 * when the pager destroys the page. The page view itself is the key object, so isViewFromObject is
 * a plain identity check. Taps are forwarded to an optional listener with the page index.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.store.util.StoreUtils;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * The pictures of a goods item as a swipeable banner; a tap opens the picture viewer.
 */
public class GoodsBannerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<String> mImageUrls;
    private OnItemClickListener mListener;

    public GoodsBannerAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null URL list gives an empty banner rather than failing.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each picture is requested in the SIZE_480 variant through StoreUtils.
        StoreUtils.loadDetailImage(mContext, mImageUrls.get(position), CsManager.CS_FILE_SIZE.SIZE_480, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the page was built still
                // receives taps. With no listener, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        // The page must be added to the container here and removed in destroyItem, because the
        // pager does neither itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
