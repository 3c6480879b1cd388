/*
 * Shows a paged two-column grid of GuardInfo entries fetched through MyWatcherPresenter; tapping a
 * cell, or any child view inside it, opens the personal page for that entry's watcher id. The
 * presenter is created and started on page 1 in initPresenter. It reports back through setLoading,
 * setModel and error. Pull-to-refresh sets pageNo back to 1, and the adapter's load-more callback
 * raises it before restarting the presenter. That makes pageNo the shared state setModel reads to
 * decide whether to replace the rows or append them.
 */
package com.nd.sdp.android.guard.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.presenter.impl.MyWatcherPresenter;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.MyWatchersAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWatchersFragment extends LoadAndRetryFragment implements AdvanceBaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,  IView<GuardInfoList> {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyWatchersAdapter mWatchersAdapter;
    private GridLayoutManager mGridLayoutManager;
    private MyWatcherPresenter myWatcherPresenter;

    public MyWatchersFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Page index last handed to the presenter; while it is 1 the next setModel replaces the rows,
     * and any higher value makes it append.
     */
    private int pageNo = 1;

    @Override
    protected void initPresenter() {
        myWatcherPresenter = new MyWatcherPresenter();
        pageNo = 1;
        // The index is set before start() so the first request asks for page 1.
        myWatcherPresenter.setIndex(pageNo);
        // Attached before start() so the presenter already holds this view when the request
        // begins.
        myWatcherPresenter.attach(this);
        myWatcherPresenter.start();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.guard_guards_fragment;
    }

    /**
     * Relies on contentView and the empty-state and retry widgets inherited from
     * LoadAndRetryFragment.
     */
    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rev_list);
        mEmptyInfoTv.setText(R.string.guard_no_watcher);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // getDimension yields float pixels and the cast truncates, so 7.5 becomes 7.
        int spacingInPixels = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mWatchersAdapter = new MyWatchersAdapter();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mWatchersAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mWatchersAdapter);
        mWatchersAdapter.disableLoadMoreIfNotFullPage();
        mWatchersAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
        mWatchersAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                // The cell click and the child click listener below both open the same page, so a
                // tap anywhere in the cell behaves alike.
                ToPageHelper.toPersonMainPage(getActivity(), mWatchersAdapter.getItem(position).getWatcherId());
            }
        });

        mWatchersAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                ToPageHelper.toPersonMainPage(getActivity(), mWatchersAdapter.getItem(position).getWatcherId());
            }
        });

        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNoDoubleClick(View v) {
                // Retry does not touch pageNo, so it re-requests whatever index was last set, for
                // example page 3 after a failed load-more.
                if (myWatcherPresenter != null) {
                    myWatcherPresenter.start();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before setIndex so the request asks for the next page; after page 1 has loaded
        // this sends 2.
        ++pageNo;
        myWatcherPresenter.setIndex(pageNo);
        myWatcherPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initPresenter created the presenter.
        if (myWatcherPresenter != null) {
            myWatcherPresenter.finish();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The full loading view appears only when the swipe spinner is not already running, so
        // pull-to-refresh keeps the list on screen.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfoList object) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // count is compared with the number of rows held, so it is treated as the total across all
        // pages.
        int count = object.getCount();
        if (pageNo == 1) {
            // Replaced even when empty, so rows from an earlier load are cleared.
            mWatchersAdapter.setNewData(object.getItems());
            if (count == 0) {
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setVisibility(View.INVISIBLE);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_traveling, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                // Load-more is switched on only after a first page that has items.
                mWatchersAdapter.setEnableLoadMore(true);
            }
        } else {
            mWatchersAdapter.addData(object.getItems());
            // Example: with count 25 and pages of 10, the second page leaves 20 rows, so
            // loadMoreComplete runs; the third page reaches 25, so loadMoreEnd stops further
            // requests.
            if (count <= mWatchersAdapter.getItemCount()) {
                mWatchersAdapter.loadMoreEnd(true);
            } else {
                mWatchersAdapter.loadMoreComplete();
            }

        }
    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next setModel replace the list instead of appending to it.
        pageNo = 1;
        myWatcherPresenter.setIndex(pageNo);
        myWatcherPresenter.start();
    }
}
