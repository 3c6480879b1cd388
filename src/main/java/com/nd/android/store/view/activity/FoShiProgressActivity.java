/*
 * Shows the progress of one order. The order detail passed in the launching intent fills a header
 * with the first goods item's name, thumbnail, start day and address. A presenter attached to this
 * activity then fetches feedback entries for the order id and hands them back through
 * refreshProgress into the list adapter. The adapter is installed before the fetch is requested,
 * so a returned list always has somewhere to go.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.adapter.OrderFeedbackAdapter;
import com.nd.android.store.view.activity.presenter.FoShiProgressPresenter;
import com.nd.android.store.view.activity.view.FoShiProgressView;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderFeedback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class FoShiProgressActivity extends NewStoreBaseActivity implements FoShiProgressView {

    private ImageView mIvPicture;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvAddress;
    private ListView mLvProgress;

    private OrderFeedbackAdapter mFoShiProgressAdapter;
    private FoShiProgressPresenter mFoShiProgressPresenter;
    private FoShiOrderDetail mOrderDetail;

    public FoShiProgressActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_progress);
        // initView must run before initData, because initData writes into the image and text views
        // that initView looks up.
        initView();
        initData();
        mFoShiProgressPresenter = new FoShiProgressPresenter();
        mFoShiProgressPresenter.onViewAttach(this);
        mFoShiProgressAdapter = new OrderFeedbackAdapter(this);
        mLvProgress.setAdapter(mFoShiProgressAdapter);
        // Without an order detail in the intent no request is made and the progress list stays
        // empty.
        if (mOrderDetail != null) {
            mFoShiProgressPresenter.getFoShiOrderProgressInfo(mOrderDetail.getOrderId());
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_foshi_progress);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ProgressCloseListener(this));

        mIvPicture = (ImageView) findViewById(R.id.iv_foshi_progress_image);
        mTvTitle = (TextView) findViewById(R.id.tv_foshi_progress_title);
        mTvTime = (TextView) findViewById(R.id.tv_foshi_progress_time);
        mTvAddress = (TextView) findViewById(R.id.tv_foshi_progress_address);
        mLvProgress = (ListView) findViewById(R.id.lv_foshi_progress_des);
    }

    private void initData() {
        mOrderDetail = (FoShiOrderDetail) getIntent().getSerializableExtra("order_detail");
        if (mOrderDetail != null) {
            // The header reads the first goods entry, so the detail's goods list must hold at
            // least one item.
            FoShiOrderGoodsInfo foShiOrderGoodsInfo = mOrderDetail.getFoShiGoodList().get(0);
            mTvTitle.setText(foShiOrderGoodsInfo.getGoodsName());
            StoreUtils.loadImage(this, foShiOrderGoodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, mIvPicture);
            // The start time is cut to a day in yyyy-MM-dd form and substituted into the localized
            // hold-time template.
            mTvTime.setText(String.format(getString(R.string.store_foshi_hold_time), TimeUtil.formatTime(foShiOrderGoodsInfo.getStartTime(), "yyyy-MM-dd")));
            mTvAddress.setText(String.format(getString(R.string.store_foshi_address), foShiOrderGoodsInfo.getAddress()));
        }
    }

    @Override
    public void refreshProgress(List<OrderFeedback> feedbackList) {
        // A null or empty result returns early, so the adapter keeps whatever it showed before
        // instead of being cleared.
        if (feedbackList == null || feedbackList.isEmpty()) {
            return;
        }
        mFoShiProgressAdapter.setFeedbacks(feedbackList);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
