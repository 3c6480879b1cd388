/*
 * Pager of full-width ImageViews, with one page per image URL and, optionally, one extra page.
 * instantiateItem sizes each view from the screen width, loads its image and attaches an
 * ImageClickListener that reports taps through OnItemClickListener2.
 */
package com.nd.android.store.view.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> imageUrls;
    /**
     * Example: 3 URLs with needFixedPager set gives 4 pages; the page at position 3 gets no image
     * loaded.
     */
    private int pageCount;
    OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public ImagePagerAdapter(Activity activity, List<String> imgUrls,
                             boolean needFixedPager, int viewHeight) {
        this.activity = activity;
        this.imageUrls = imgUrls;

        this.pageCount = 0;
        if (imgUrls != null) {
            this.pageCount += imgUrls.size();
        }

        if (needFixedPager) {
            this.pageCount++;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The height keeps a 35:64 ratio to the screen width. For example, a width of 1080 gives
        // 35 * 1080 / 64 = 590 after integer division.
        int height = 35 * width / 64;

        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(R.id.store_mall_commodity_detail_picture);
        // The ImageClickListener set further down replaces this listener, so taps reach
        // itemClickListener.
        if (container.getContext() instanceof View.OnClickListener) {
            imageView.setOnClickListener((View.OnClickListener) container.getContext());
        }
        // Positions beyond the URL list, such as the extra fixed page, show an empty ImageView.
        if (imageUrls != null && position < imageUrls.size()) {
            StoreUtils.loadDetailImage(activity, imageUrls.get(position), CsManager.CS_FILE_SIZE.SIZE_480, imageView);
        }
        imageView.setOnClickListener(new ImageClickListener(this, position));
        // The size is set after addView, because the layout params exist only once the container
        // has attached them.
        container.addView(imageView, 0);
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
