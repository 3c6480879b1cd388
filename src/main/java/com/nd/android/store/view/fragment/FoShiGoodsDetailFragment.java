/*
 * Shows one temple-service item from a FoShiDetailInfo passed as a serialized argument: a photo
 * pager with a dot indicator, the name, start date and address, and an HTML detail in a web view.
 * Build the fragment with getInstance so the argument exists when onCreateView reads it. The photo
 * pager, the web view's scrolling and the to-top button each get a helper listener built with this
 * fragment. Those listeners reach the views through the package-visible fields. goToTop resets the
 * web view and hides the button.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.adapter.ImagePagerAdapter;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The body of a temple-service item's page: its pictures, name, time, place and the web detail.
 */
public class FoShiGoodsDetailFragment extends Fragment {

    /**
     * Bundle key under which getInstance stores the detail and onCreateView reads it back.
     */
    private static final String EXTRA_DETAIL = "foshi_detail";

    /**
     * Package-visible so the helper listeners and runnable in this package can reach the web view,
     * indicator and to-top button.
     */
    ObservableWebView mImgDetailWv;
    PagerIndicatorCircleDotView mIndicatorCircleDotView;
    View mToTopView;

    public static FoShiGoodsDetailFragment getInstance(FoShiDetailInfo detail) {
        FoShiGoodsDetailFragment fragment = new FoShiGoodsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.foshi_goods_detail_fragment, container, false);
        // Requires the fragment to have been built through getInstance; otherwise there are no
        // arguments to read.
        FoShiDetailInfo detail = (FoShiDetailInfo) getArguments().getSerializable(EXTRA_DETAIL);
        ViewPager photos = (ViewPager) root.findViewById(R.id.vp_foshi_goods_photos);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) root.findViewById(R.id.pi_foshi_goods_photos);
        mImgDetailWv = (ObservableWebView) root.findViewById(R.id.wv_foshi_goods_detail);
        mToTopView = root.findViewById(R.id.iv_foshi_goods_to_top);
        ((TextView) root.findViewById(R.id.tv_foshi_goods_name)).setText(detail.getName());
        ((TextView) root.findViewById(R.id.tv_foshi_goods_time)).setText(getString(R.string.store_foshi_hold_time,
                TimeUtil.formatTime(detail.getStartTime(), "yyyy-MM-dd")));
        ((TextView) root.findViewById(R.id.tv_foshi_goods_address)).setText(getString(R.string.store_foshi_address,
                detail.getAddress()));

        // The thumbnail string is split on commas, one pager page per piece. When the split
        // returns null the list stays empty, so the adapter and indicator get zero pages instead
        // of a null.
        String[] ids = StoreUtils.splitString(detail.getThumbnail(), ",");
        // Copied into an ArrayList because Arrays.asList gives a fixed-size view backed by the
        // array.
        ArrayList<String> urls = ids == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids));
        ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), urls, false, 0);
        // The click listener gets the same list the pager shows, so a tapped position maps to the
        // same url.
        adapter.setItemClickListener(new GoodsDetailPhotoClickListener(this, urls));
        photos.setAdapter(adapter);
        photos.addOnPageChangeListener(new GoodsDetailPageChangeListener(this));
        mIndicatorCircleDotView.setDotColor(R.drawable.general_turns_picture_orange_dot_selected,
                R.drawable.general_turns_picture_dot_unselected);
        // The dot count follows the page count, and dot 0 is selected to match the pager's
        // starting page.
        mIndicatorCircleDotView.setLength(urls.size());
        mIndicatorCircleDotView.select(0);

        mImgDetailWv.setOnWebviewScrollListener(new GoodsDetailScrollListener(this));
        // Null or empty HTML loads nothing and leaves the web view blank; with a null base URL,
        // relative links in the HTML have no site to resolve against.
        if (!TextUtils.isEmpty(detail.getDetail())) {
            mImgDetailWv.loadDataWithBaseURL(null, detail.getDetail(), "text/html", "UTF-8", null);
        }
        mToTopView.setOnClickListener(new GoodsDetailToTopClickListener(this));
        return root;
    }

    /** Scrolls the web detail back to its top. */
    final void goToTop() {
        // The scroll reset and the button hiding take effect at once; the runnable is posted to
        // the web view's queue, so it runs after the current pending work.
        mImgDetailWv.scrollTo(0, 0);
        mToTopView.setVisibility(View.GONE);
        mImgDetailWv.post(new GoodsDetailScrollTopRunnable(this));
    }
}
