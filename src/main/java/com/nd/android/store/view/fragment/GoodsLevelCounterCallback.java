/*
 * Fills the like, dislike and total-count labels on the goods detail screen from a loaded
 * ObjectLevelCounter. A failure only toasts the exception message and leaves the labels as they
 * were.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

class GoodsLevelCounterCallback extends AsyncCallback<ObjectLevelCounter> {
    final GoodsCommonDetailFragment fragment;

    GoodsLevelCounterCallback(GoodsCommonDetailFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(ObjectLevelCounter objectLevelCounter) {
        // The like and dislike labels are made visible here, and only on success.
        fragment.mLikeTv.setVisibility(View.VISIBLE);
        fragment.mDislikeTv.setVisibility(View.VISIBLE);

        // Both labels share one pattern, filled with the localized word and its count; for
        // example, with 12 likes the pattern receives the store_like string and 12.
        fragment.mLikeTv.setText(fragment.getString(R.string.store_goods_detail_like_pattern
                , fragment.getString(R.string.store_like)
                , objectLevelCounter.getLikeNum()));
        fragment.mDislikeTv.setText(fragment.getString(R.string.store_goods_detail_like_pattern
                , fragment.getString(R.string.store_unlike)
                , objectLevelCounter.getDislikeNUm()));

        // The total uses the separate bracketed-number pattern; for example, an all-count of 30 is
        // formatted into it as the only argument.
        fragment.mTotalNumTv.setText(String.format(fragment.getString(R.string.store_pattern_num_with_brackets)
                , objectLevelCounter.getAllNum()));
    }

    @Override
    public void onFail(Exception e) {
        ToastUtil2.show(e.getMessage());
    }
}
