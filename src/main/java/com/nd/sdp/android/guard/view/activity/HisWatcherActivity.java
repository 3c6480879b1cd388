/*
 * Lists, in a two-column grid, the guard entries for one user whose id and display name arrive as
 * intent extras. initPresenter validates the uid and creates HisWatcherPresenter with it. The
 * presenter delivers pages to setModel, and pageNum decides whether a page replaces the list or is
 * appended. Pull-to-refresh resets pageNum to the first page, and load-more advances it before
 * restarting the presenter. Tapping an item or its child view opens the main page of that entry's
 * watcher id.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.presenter.impl.HisWatcherPresenter;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.HisWatcherAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 某个人关注的列表
 */
public class HisWatcherActivity extends LoadAndRetryActivity
        implements AdvanceBaseQuickAdapter.RequestLoadMoreListener, IView<GuardInfoList>,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Public so other activities can send the uid and name, as GuardsActivity does.
     */
    public static final String USER_ID_KEY = "uid";
    public static final String USER_NAME_KEY = "userName";
    private String uid;
    private String userName;
    /**
     * Left null when the uid is invalid, so every later call on it is guarded.
     */
    private HisWatcherPresenter hisWatcherPresenter;
    private HisWatcherAdapter hisWatcherAdapter;
    private View notLoadingView;
    private View rlytbg;

    public HisWatcherActivity() {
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
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        Intent intent = getIntent();
        try {
            // Reads the uid as a long, with -1 meaning absent. It falls back to a string extra
            // when the long read gives -1 or throws.
            uid = String.valueOf(intent.getLongExtra(USER_ID_KEY, -1));
            // A uid put as a String reads as the default -1 from getLongExtra, so this branch
            // picks up the string form.
            if (uid.equals("-1") && intent.getStringExtra(USER_ID_KEY) != null) {
                uid = intent.getStringExtra(USER_ID_KEY);
            }
        } catch (Exception e) {
            uid = intent.getStringExtra(USER_ID_KEY);
        }
        userName = intent.getStringExtra(USER_NAME_KEY);
        // An empty uid, or the literal "-1" from either read, shows the error view and returns
        // before any presenter exists.
        if (TextUtils.isEmpty(uid) || uid.equals("-1")) {
            String error_string = getString(R.string.guard_error_uid_invalid);
            showError(new Exception(error_string));
            return;
        }

        // The title shows a count of 0 until the first page reports the total.
        String res = getString(R.string.guard_his_title, userName, 0);
        setToolBarTitle(res);

        hisWatcherPresenter = new HisWatcherPresenter(this, uid);
        // Fetching starts at the first page. start is not called here; the first load happens in
        // onResume.
        pageNum = 1;
        hisWatcherPresenter.setIndex(pageNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while the adapter holds no items, i.e. the first load or after an empty or
        // failed one. Returning to a filled list does not refetch.
        if (null != hisWatcherPresenter && null != hisWatcherAdapter && hisWatcherAdapter.getData().size() == 0) {
            hisWatcherPresenter.start();
        }
    }

    @Override
    protected void initEvent() {
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNoDoubleClick(View v) {
                // Retry restarts with whatever page index was last set, so a failed load-more
                // retries that same page.
                if (null != hisWatcherPresenter) {
                    hisWatcherPresenter.start();
                }
            }
        });
        hisWatcherAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                GuardInfo guardInfo = hisWatcherAdapter.getItem(position);
                // The child view and the whole item both lead to the same person page, keyed by
                // the watcher id.
                ToPageHelper.toPersonMainPage(HisWatcherActivity.this, guardInfo.getWatcherId());
            }
        });

        hisWatcherAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                GuardInfo guardInfo = hisWatcherAdapter.getItem(position);
                long toId = guardInfo.getWatcherId();
                // 跳转用户的主页
                ToPageHelper.toPersonMainPage(HisWatcherActivity.this, toId);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_his_watcher_activity);
    }

    /**
     * Page numbering starts at 1. setModel treats this page as a full replacement of the list.
     */
    private static final int DEFAULT_PAGE_NUM = 1;
    private int pageNum = DEFAULT_PAGE_NUM;
    protected RecyclerView guardBuyRv;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RelativeLayout guardContent;

    @Override
    protected void initView() {
        guardBuyRv = (RecyclerView) findViewById(R.id.guard_buy_rv);
        // The grid has two columns, spaced by SpaceItemDecoration using a dimension resource.
        guardBuyRv.setLayoutManager(new GridLayoutManager(this, 2));

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        guardContent = (RelativeLayout) findViewById(R.id.guard_content);

        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        guardBuyRv.addItemDecoration(new SpaceItemDecoration(space));

        initAdapter();
    }

    /**
     * Starts with an empty list. Load-more is bound to the RecyclerView and disabled while the
     * items do not fill the page. The pre-load threshold comes from AdvanceConfig.LIST_PRE.
     */
    private void initAdapter() {
        hisWatcherAdapter = new HisWatcherAdapter(new ArrayList<GuardInfo>());
        hisWatcherAdapter.setOnLoadMoreListener(this, guardBuyRv);
        hisWatcherAdapter.disableLoadMoreIfNotFullPage();
        guardBuyRv.setAdapter(hisWatcherAdapter);
        hisWatcherAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // During a pull-to-refresh the swipe spinner is already showing, so the full loading view
        // is skipped. Any other call hides the loading view.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfoList extGuardInfoList) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total number of entries, not the size of this page. It feeds both the title
        // and the end-of-list check.
        int count = extGuardInfoList.getCount();
        String res = getString(R.string.guard_his_title, userName, count);
        setToolBarTitle(res);
        if (pageNum == DEFAULT_PAGE_NUM) {
            if (count == 0) {
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                String empty = getString(R.string.guard_empty_wish_detail, userName);
                mEmptyTopInfoTv.setText(empty);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_wait, mEmptyImg,
                        ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                // Replaces the list with the first page and turns load-more back on, since a
                // refresh may follow an earlier end of list.
                hisWatcherAdapter.setNewData(extGuardInfoList.getItems());
                hisWatcherAdapter.setEnableLoadMore(true);
            }
        } else {
            hisWatcherAdapter.addData(extGuardInfoList.getItems());
            // Ends paging once the loaded size reaches the total. For example, with a total of 25
            // and 20 loaded, it completes and waits; when 25 are loaded, it ends.
            if (count <= hisWatcherAdapter.getData().size()) {
                hisWatcherAdapter.loadMoreEnd(true);
            } else {
                hisWatcherAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void error(Throwable t) {
        // Errors go to the base class error display.
        super.showError(t);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hisWatcherPresenter != null) hisWatcherPresenter.finish();
    }

    @Override
    public void onRefresh() {
        if (hisWatcherPresenter != null) {
            // Resetting to the first page makes setModel replace the list instead of appending.
            pageNum = DEFAULT_PAGE_NUM;
            hisWatcherPresenter.setIndex(pageNum);
            hisWatcherPresenter.start();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hisWatcherPresenter != null) {
            // pageNum is advanced before the request, so the page that arrives is treated as an
            // append.
            pageNum += 1;
            hisWatcherPresenter.setIndex(pageNum);
            hisWatcherPresenter.start();
        }
    }
}
