/*
 * Shows an HTML description, passed as a string argument, in an ObservableWebView with a to-top
 * button. The web view's scroll listener and the button's click listener are both built with this
 * fragment. goToTop resets the scroll and hides the button.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.R;
import com.nd.android.store.view.widget.ObservableWebView;

/**
 * The lower page of a goods detail: its picture-and-text description as a web page.
 */
public class GoodsImgDetailFragment extends Fragment {

    /**
     * Bundle key under which getInstance stores the HTML and onCreateView reads it back.
     */
    private static final String EXTRA_DETAIL = "detail";

    ObservableWebView mImgDetailWv;
    View mToTopView;

    public static Fragment getInstance(String detail) {
        GoodsImgDetailFragment fragment = new GoodsImgDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.store_goods_img_detail_fragment, container, false);
        mImgDetailWv = (ObservableWebView) root.findViewById(R.id.wv_goods_img_detail);
        mToTopView = root.findViewById(R.id.iv_goods_img_detail_to_top);
        mImgDetailWv.setOnWebviewScrollListener(new GoodsImgDetailScrollListener(this));
        mToTopView.setOnClickListener(new GoodsImgDetailTopClickListener(this));
        // A null or empty string loads nothing; otherwise the HTML is loaded as UTF-8 text/html
        // with no base URL.
        String detail = getArguments().getString(EXTRA_DETAIL);
        if (!TextUtils.isEmpty(detail)) {
            mImgDetailWv.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
        }
        return root;
    }

    final void goToTop() {
        // The scroll reset and the hiding happen at once; the posted runnable runs later from the
        // web view's message queue.
        mImgDetailWv.scrollTo(0, 0);
        mToTopView.setVisibility(View.GONE);
        mImgDetailWv.post(new GoodsImgDetailScrollRunnable(this));
    }
}
