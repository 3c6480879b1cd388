/*
 * Fills the upper goods-detail page from a GoodsDetailInfo passed as an argument, and refills it
 * through refreshDatas when the goods are reloaded. refreshDatas builds the banner from every
 * SKU's image ids and sets the name and the first SKU's price. It then starts a voucher request,
 * only when the goods have a ticket pack, and a comment-list task. The callback and task classes
 * are built with this fragment and use its package-visible views and methods to update the page.
 * The host, if it implements the listener interface, is kept as mListener. As a ChangeFragment it
 * also runs the VIP check after the first fill.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.adapter.GoodsBannerAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The upper page of a goods detail: pictures, name, price, voucher and the newest comment with
 * the like and dislike counts.
 */
public class GoodsCommonDetailFragment extends ChangeFragment {

    /**
     * Bundle key under which getInstance stores the detail and onCreateView reads it back.
     */
    private static final String EXTRA_DETAIL = "goods_detail";

    /** The goods screen, told the name of the voucher the goods accepts. */
    public interface GoodsCommonDetailFragmentListener {
        void setVoucherName(String voucherName);
    }

    GoodsDetailInfo mGoodsDetailInfo;
    /**
     * Null when the host activity does not implement the interface, so every use needs a null
     * check.
     */
    GoodsCommonDetailFragmentListener mListener;
    PagerIndicatorCircleDotView mIndicatorCircleDotView;
    View mCommentItem;
    View mNoCommentHintView;
    View mMoreCommentView;
    TextView mLikeTv;
    TextView mDislikeTv;
    TextView mTotalNumTv;
    private View mRootView;
    /**
     * Kept so a later refreshDatas can remove the previous listener before adding a new one;
     * without this, each refresh would stack one more listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mBannerPageListener;

    /**
     * Declared to return ChangeFragment, so callers that need refreshDatas must cast to this
     * class.
     */
    public static ChangeFragment getInstance(GoodsDetailInfo detail) {
        GoodsCommonDetailFragment fragment = new GoodsCommonDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Cast only when the context implements the interface; any other host leaves mListener
        // null rather than throwing.
        if (context instanceof GoodsCommonDetailFragmentListener) {
            mListener = (GoodsCommonDetailFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is set before refreshDatas runs, since refreshDatas returns early while it is
        // null.
        mRootView = inflater.inflate(R.layout.store_goods_common_detail_fragment, container, false);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) mRootView.findViewById(R.id.pi_goods_banner);
        mCommentItem = mRootView.findViewById(R.id.ll_goods_comment_item);
        mNoCommentHintView = mRootView.findViewById(R.id.tv_goods_no_comment);
        mMoreCommentView = mRootView.findViewById(R.id.tv_goods_more_comment);
        mLikeTv = (TextView) mRootView.findViewById(R.id.tv_goods_like);
        mDislikeTv = (TextView) mRootView.findViewById(R.id.tv_goods_dislike);
        mTotalNumTv = (TextView) mRootView.findViewById(R.id.tv_goods_comment_total);
        mIndicatorCircleDotView.setDotColor(R.drawable.general_turns_picture_orange_dot_selected,
                R.drawable.general_turns_picture_dot_unselected);
        // The first fill uses the argument; later reloads call refreshDatas directly with new
        // data.
        refreshDatas((GoodsDetailInfo) getArguments().getSerializable(EXTRA_DETAIL));
        // checkVip returns at once for a guest user or a detached fragment.
        checkVip();
        return mRootView;
    }

    /** Shows a (reloaded) goods item and asks for its voucher and comments. */
    public void refreshDatas(GoodsDetailInfo detail) {
        // The detail is stored even before the views exist, so refreshWalletConfigData reads the
        // latest one; until onCreateView runs, nothing is drawn and no request starts.
        mGoodsDetailInfo = detail;
        if (mRootView == null || detail == null) {
            return;
        }
        // Each SKU's image ids are split on commas and appended in SKU order, so an id shared by
        // two SKUs appears as two pages.
        ArrayList<String> images = new ArrayList<>();
        if (detail.getSku() != null) {
            for (SkuInfo sku : detail.getSku()) {
                String[] ids = StoreUtils.splitString(sku.getImgIds(), ",");
                if (ids != null) {
                    images.addAll(Arrays.asList(ids));
                }
            }
        }
        // The thumbnail becomes the single picture only when no SKU gave one; with neither, the
        // banner and indicator are empty.
        if (images.isEmpty() && !TextUtils.isEmpty(detail.getThumbnail())) {
            images.add(detail.getThumbnail());
        }
        // A new adapter is set on each refresh, so the old pages are replaced rather than added
        // to.
        ViewPager banner = (ViewPager) mRootView.findViewById(R.id.vp_goods_banner);
        GoodsBannerAdapter adapter = new GoodsBannerAdapter(getActivity(), images);
        adapter.setOnItemClickListener(new GoodsPhotoClickListener(this, images));
        banner.setAdapter(adapter);
        if (mBannerPageListener != null) {
            banner.removeOnPageChangeListener(mBannerPageListener);
        }
        mBannerPageListener = new GoodsBannerPageListener(this);
        banner.addOnPageChangeListener(mBannerPageListener);
        // The dot count always equals the page count just set.
        mIndicatorCircleDotView.setLength(images.size());
        ((TextView) mRootView.findViewById(R.id.tv_goods_name)).setText(detail.getName());
        // Redraws the price from the new detail's first SKU.
        refreshWalletConfigData();
        // With a pack id of zero or below no voucher request is made, and the voucher row is left
        // as it was.
        if (detail.getTicketPackId() > 0) {
            StoreBusManager.instance().getVoucher(detail.getTicketPackId(), new GoodsVoucherCallback(this, getActivity()));
        }
        StoreUtils.executeWithCallback(getActivity(), new GoodsCommentListTask(this, getActivity()),
                new GoodsCommentListCallback(this, getActivity()));
    }

    /** The prices, in the wallet's currency names. */
    public void refreshWalletConfigData() {
        // Needs the views, a detail and at least one SKU. Only the first SKU's price is shown:
        // SKUs priced 10 then 12 show 10.
        if (mRootView != null && mGoodsDetailInfo != null && mGoodsDetailInfo.getSku() != null
                && !mGoodsDetailInfo.getSku().isEmpty()) {
            ((StorePriceView) mRootView.findViewById(R.id.spv_goods_price)).setPrice(mGoodsDetailInfo.getSku().get(0).getPrice());
        }
    }

    /**
     * Requires onCreateView to have run, as mRootView is read without a null check. The row is
     * hidden for a null or empty name, but its text is set either way.
     */
    final void updateVoucher(String voucherName) {
        TextView voucher = (TextView) mRootView.findViewById(R.id.tv_goods_voucher);
        voucher.setVisibility(TextUtils.isEmpty(voucherName) ? View.GONE : View.VISIBLE);
        voucher.setText(getString(R.string.store_goods_voucher, voucherName));
    }

    /**
     * A null or empty user name shows the anonymous label instead; the content and attrs are set
     * as given.
     */
    final void refreshCommentView(StoreCommentExt comment) {
        ((TextView) mRootView.findViewById(R.id.tv_comment_user)).setText(
                TextUtils.isEmpty(comment.getUserName()) ? getString(R.string.store_anonymous) : comment.getUserName());
        ((TextView) mRootView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) mRootView.findViewById(R.id.tv_comment_attrs)).setText(comment.getAttrs());
    }

    /**
     * Runs the like/dislike count task with a callback built from this fragment and its activity.
     */
    final void getObjectLevelCounter() {
        StoreUtils.executeWithCallback(getActivity(), new GoodsLevelCounterTask(this, getActivity()),
                new GoodsLevelCounterCallback(this, getActivity()));
    }
}
