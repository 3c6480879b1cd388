/*
 * Shows a paged, pull-to-refresh vertical list of BuyInfo entries for the user id and name passed
 * in the launch intent, with the name used in the toolbar title. WantedPresenter loads pages and
 * returns them through setModel or error. pageNum is set before each start() and read again in
 * setModel to decide whether rows are replaced or appended. Tapping an entry opens a chat with its
 * wisher, and tapping its avatar opens the wisher's personal page.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.presenter.impl.WantedPresenter;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.WantedAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 商品的当前状态页面
 */
public class WantedActivity extends LoadAndRetryActivity implements  AdvanceBaseQuickAdapter.RequestLoadMoreListener,IView<CommonList<BuyInfo>>,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Intent extra keys read in initView: the user id as a String, and an optional display name.
     */
    public static final String USER_ID_KEY = "uid";
    public static final String USER_NAME_KEY = "userName";
    protected RecyclerView guardBuyRv;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private WantedPresenter wantedPresenter;
    private WantedAdapter wantedAdapter;
    private View rlytbg;
    private String wantedUid;
    private String wantedUerName;
    private View notLoadingView;
    /**
     * Current page index, shared by the refresh, load-more and result-handling paths.
     */
    private int pageNum = 1;

    public WantedActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to Hack
        // stays in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setBg() {
        rlytbg = this.findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        // The presenter receives the value wantedUid holds at this moment; initView is where the
        // field is filled from the intent.
        wantedPresenter = new WantedPresenter(this, wantedUid);
        pageNum = 1;
        wantedPresenter.setIndex(pageNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wantedPresenter != null) {
            // Unlike the detail page, every resume requests again, starting from the first page.
            pageNum = 1;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wantedPresenter != null) {
            wantedPresenter.finish();
        }
    }

    @Override
    protected void initEvent() {
        // A tap on the whole item opens a chat with the entry's wisher.
        wantedAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                BuyInfo buyInfo = wantedAdapter.getItem(position);

                ToPageHelper.toImChatPage(WantedActivity.this, buyInfo.getWisherUid(), 1, "");
            }
        });

        wantedAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Only the avatar child opens the wisher's personal page; other child clicks do
                // nothing.
                if (viewId == R.id.guard_buy_item_avatar_iv) {
                    BuyInfo info = wantedAdapter.getItem(position);
                    ToPageHelper.toPersonMainPage(WantedActivity.this, info.getWisherUid());
                }
            }
        });

        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Retry calls start() without resetting pageNum, so it asks again for the page
                // index the presenter last received.
                if (wantedPresenter != null) {
                    wantedPresenter.start();
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.guard_wanted_activity);
    }

    @Override
    protected void initView() {

        guardBuyRv = (RecyclerView) this.findViewById(R.id.guard_buy_rv);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        guardBuyRv.setLayoutManager(new LinearLayoutManager(this));

        // 获取导航传过来的参数
        Intent intent = getIntent();
        wantedUid = intent.getStringExtra(USER_ID_KEY);
        wantedUerName = intent.getStringExtra(USER_NAME_KEY);
        // With no name extra the generic title is used; otherwise the name fills the format string
        // of the wanted title.
        if (TextUtils.isEmpty(wantedUerName)) {
            setToolBarTitle(R.string.guard_want_to_buy_detail);
        } else {
            String wantedTitle = getString(R.string.guard_wanted_title);
            setToolBarTitle(String.format(wantedTitle, wantedUerName));
        }

        initAdapter();
    }

    private void initAdapter() {
        wantedAdapter = new WantedAdapter(new ArrayList<BuyInfo>());
        wantedAdapter.setOnLoadMoreListener(this, guardBuyRv);
        guardBuyRv.setAdapter(wantedAdapter);
        // Load-more stays off while the first page does not fill the screen; setModel turns it
        // back on when page 1 has entries.
        wantedAdapter.disableLoadMoreIfNotFullPage();
        wantedAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The loading view is skipped while the swipe spinner is already showing.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(CommonList<BuyInfo> object) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        int count = object.getCount();

        // count is the server's total. Page 1 with a total of 0 shows the empty view with the
        // "none" text; otherwise it replaces all rows.
        if (pageNum==1) {
            if (count == 0) {
                // 显示空视图
                showView(mEmptyView);
                mEmptyTopInfoTv.setVisibility(View.GONE);
                mEmptyInfoTv.setText(R.string.guard_wanted_none);
            } else {
                wantedAdapter.setNewData(object.getItems());
                wantedAdapter.setEnableLoadMore(true);
            }
        }else{
            wantedAdapter.addData(object.getItems());
            // Appending stops once loaded rows reach the total. Example: a total of 12 with 12
            // rows loaded calls loadMoreEnd; with 10 rows loaded it calls loadMoreComplete and
            // waits for the next request.
            if (count <= wantedAdapter.getData().size()){
                wantedAdapter.loadMoreEnd(true);
            }else{
                wantedAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    public void onLoadMoreRequested() {
        if (wantedPresenter!=null){
            // The index is raised before start(), so the result arrives with pageNum above 1 and
            // is appended.
            pageNum++;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }
    }

    @Override
    public void onRefresh() {
        if (wantedPresenter!=null){
            // A refresh resets to page 1, so the result replaces the list instead of extending it.
            pageNum=1;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }
    }
}
