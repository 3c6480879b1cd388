/*
 * Shows a comment preview on the goods detail screen when the comment query returns anything, then
 * requests the like and dislike counters; errors show the exception message as a toast.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class GoodsCommentListCallback extends AsyncCallback<List<StoreCommentExt>>{
    final GoodsCommonDetailFragment fragment;

    GoodsCommentListCallback(GoodsCommonDetailFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(List<StoreCommentExt> storeCommentExts) {
        // A null or empty list leaves the comment views untouched and does not request the
        // counters.
        if(null != storeCommentExts && !storeCommentExts.isEmpty()) {
            fragment.mCommentItem.setVisibility(View.VISIBLE);
            fragment.mNoCommentHintView.setVisibility(View.GONE);
            fragment.mMoreCommentView.setVisibility(View.VISIBLE);
            // Only the first entry of the list is rendered.
            fragment.refreshCommentView(storeCommentExts.get(0));
            // Counter loading is chained here, so it runs only after at least one comment has
            // arrived.
            fragment.getObjectLevelCounter();
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtil2.show(e.getMessage());
    }
}
