/*
 * Provides an abstract list screen with pull-to-refresh and load-more paging. onViewCreated sets
 * up the views, wraps the subclass's adapter in a LoadMoreWrapper and then calls initData. A swipe
 * calls reloadData in refresh mode, and the wrapper's load-more callback calls loadNextPage in
 * load-more mode. Subclasses report back through onDataLoaded or onLoadError, which stop the
 * spinner and set the wrapper's state. loadState records which kind of request is in flight, so a
 * subclass can decide whether to replace its rows or append to them.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.adapter.LoadMoreWrapper;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

public abstract class EmotionMallBaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swipeRefreshLayout;
    public final int modeRefresh = 0;
    public final int modeLoadMore = 1;
    /**
     * Holds modeRefresh or modeLoadMore; initViews sets it to modeRefresh again because the first
     * load is shown as a refresh.
     */
    private int loadState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emotionmall_base_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // When createAdapter returns null, no wrapper is built and load-more stays off;
        // bindAdapter uses the wrapper without a check, so it needs this branch to have run.
        if (createAdapter() != null) {
            loadMoreWrapper = new LoadMoreWrapper(createAdapter());
            recyclerView.setAdapter(loadMoreWrapper);
            // With a cache size of 0, rows scrolled off and back are bound again through the
            // adapter instead of being reused as they were.
            recyclerView.setItemViewCacheSize(0);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Starting a load-more hides any refresh spinner and switches loadState, so
                    // the subclass appends the reply instead of replacing the list.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadState = modeLoadMore;
                    loadNextPage();
                }
            });
        }
        // initData runs only after the wrapper exists, so its first reply can already set the
        // wrapper's state.
        initData();
    }

    public abstract void loadNextPage();

    /**
     * Puts a new inner adapter into the same wrapper and sets the wrapper on the RecyclerView
     * again, so every row is bound afresh; the load-more listener is registered again with the
     * same behaviour as in onViewCreated.
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        loadMoreWrapper.setInnerAdapter(adapter);
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadState = modeLoadMore;
                loadNextPage();
            }
        });
    }

    /**
     * list is the page just fetched and allList is everything held so far; with a page of 10 the
     * wrapper goes to state 0, and with a page of 4 or a null page it goes to state 2.
     */
    public void onDataLoaded(List list, List allList) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (loadMoreWrapper == null) {
            return;
        }
        if (list == null) {
            loadMoreWrapper.setLoadState(2);
        } else {
            int pageNum = 0;
            if (allList != null) {
                pageNum = allList.size() / 10;
            }
            // a page holds 10 items; a shorter page means there is nothing more to load
            if (list.size() < 10) {
                loadMoreWrapper.setLoadState(2);
            } else {
                loadMoreWrapper.setLoadState(0);
            }
        }
    }

    /**
     * Stops the spinner and puts the wrapper in state 3; loadState is left unchanged.
     */
    public void onLoadError() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadState(3);
        }
    }

    /**
     * The SwipeRefreshLayout calls this on a pull gesture; it marks the request as a refresh
     * before asking the subclass to reload.
     */
    @Override
    public void onRefresh() {
        loadState = modeRefresh;
        reloadData();
    }

    public abstract void reloadData();

    public abstract void initData();

    public abstract RecyclerView.Adapter createAdapter();

    public int getLoadState() {
        return loadState;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The spinner is started here so the first load, which initData starts, appears as a refresh.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.emotionmall_srlayout_offset));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        swipeRefreshLayout.setRefreshing(true);
        loadState = modeRefresh;
    }

    /**
     * These lifecycle overrides only delegate to super, leaving subclasses free to extend them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
