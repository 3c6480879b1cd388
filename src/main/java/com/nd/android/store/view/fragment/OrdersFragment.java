/*
 * Lists the user's shop orders for one tab, chosen by the type argument, with pull-to-refresh and
 * load-on-scroll. The first page is loaded by an OrdersLoadRunnable posted to mHandler.
 * OrdersRetrieveCallback feeds results back through updateOrderList, updateIsEnd and
 * finishLoading, which share the adapter, the end flag and the footer. Later pages and refreshes
 * go through loadMoreData, which posts OrdersListTask with OrdersListCallback. A pay-result
 * receiver is registered on the event bus for the life of the view. The handler queue and the pay
 * helper are released in onDestroyView.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.adapter.OrderSummaryAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.bean.order.OrderSummaryList;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * One tab of "my orders" of the shop: all, unpaid, to receive, received. Pull down reloads,
 * scrolling to the end loads ten more.
 */
public class OrdersFragment extends StoreBaseFragment {

    private static final String ORDER_TYPE = "ORDER_TYPE";
    /**
     * Indexed by tab type: type 1 gives "status eq 0", and type 0 or any type outside 0 to 3 gives
     * an empty filter.
     */
    private static final String[] FILTERS = {"", "status eq 0", "status in 1,2", "status eq 3"};

    /**
     * Static, so all OrdersFragment instances share it, and each attach to an OrderListActivity
     * overwrites it.
     */
    static OrderListActivity.ActivityCallBack mActivityCallBack;

    /**
     * Created with the fragment on the thread that builds it. It is handed to
     * OrdersRetrieveCallback as the handler that delivers results.
     */
    final Handler mHandler = new Handler();
    int mType;
    String mFilter;
    boolean mIsDataEnd;
    OrderSummaryAdapter mAdapter;
    PayChannelCallback mPayUtil;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private final EventReceiver mPayResultReceiver = new OrdersPayResultReceiver(this);

    public static OrdersFragment getInstance(int type) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderListActivity) {
            mActivityCallBack = ((OrderListActivity) context).getActivityCallBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = getArguments().getInt(ORDER_TYPE);
        mFilter = mType >= 0 && mType < FILTERS.length ? FILTERS[mType] : "";
        View root = inflater.inflate(R.layout.store_orders_fragment, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.srl_orders);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreData(true);
            }
        });
        mEmptyView = root.findViewById(R.id.tv_orders_empty);
        RecyclerViewExt list = (RecyclerViewExt) root.findViewById(R.id.rve_orders);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderSummaryAdapter(getActivity());
        list.setAdapter(mAdapter);
        list.setOnLastItemVisibleListener(new OrdersLoadMoreListener(this));
        mPayUtil = new PayChannelCallback(getActivity());
        // Registered on every onCreateView and unregistered in onDestroyView, so the two stay
        // paired when the view is recreated.
        EventBus.registerReceiver(mPayResultReceiver, "social_shop_eventbus_key_payresult");
        // The footer shows during the first load until finishLoading removes it.
        mAdapter.addDefaultFooterView();
        // Posted rather than run, so the first load starts after onCreateView has returned.
        mHandler.post(new OrdersLoadRunnable(this));
        return root;
    }

    /** Loads the next page, or the first again when refreshing. */
    final void loadMoreData(boolean isRefresh) {
        // A refresh clears the end flag and asks from offset 0 without a footer, since the swipe
        // spinner shows. A load-more adds the footer and asks from the current count: 10 orders
        // shown gives offset 10.
        if (isRefresh) {
            mIsDataEnd = false;
        } else {
            mAdapter.addDefaultFooterView();
        }
        // Marks a load as running; for the first load, OrdersRetrieveCallback.done clears it.
        mbGettingMore = true;
        postCommand(new OrdersListTask(this, getActivity(), isRefresh ? 0 : mAdapter.getCount()),
                new OrdersListCallback(this, getActivity(), isRefresh));
    }

    final void updateOrderList(OrderSummaryList data, boolean isRefresh, boolean fromServer) {
        // A refresh drops the old rows first, so the list is replaced instead of appended to.
        if (isRefresh) {
            mAdapter.getData().clear();
        }
        if (data != null && data.getItems() != null) {
            mAdapter.addDataToFooter(data.getItems());
        }
        mAdapter.notifyDataSetChanged();
        // The empty hint shows only when no rows remain after the update.
        mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    final void updateIsEnd(OrderSummaryList data) {
        // A null result leaves the end flag as it was.
        if (data != null) {
            // Ends once the data's count is no larger than the rows shown: a count of 25 with 25
            // rows sets it, while 20 rows leave it false.
            mIsDataEnd = data.getCount() <= mAdapter.getCount();
        }
    }

    final void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mAdapter.removeDefaultFooterView();
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mPayResultReceiver);
        // Drops any still-queued load runnable, so none runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mPayUtil != null) {
            mPayUtil.release();
        }
        super.onDestroyView();
    }
}
