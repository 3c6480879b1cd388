/*
 * Shows the orders of one status type in a pull-to-refresh list and loads them lazily, only once
 * the page is both built and visible to the user. getInstance stores a type code that onCreate
 * reads. init maps that code to a server filter and an update receiver, wires the list, refresh
 * and pay callbacks, and registers the event bus receivers. onDestroyView unregisters those
 * receivers, and onCreateView registers them again when it reuses the cached root view. The first
 * load is a runnable posted 300 ms later; loadMoreData then pages by the adapter's row count.
 * updateOrderList, finishLoading, postRefreshEvent and toPayResultActivity are package-private, so
 * the task, callback and receiver classes given this fragment can call them.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.DensityUtil;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.activity.FoShiOrderPaySuccessActivity;
import com.nd.android.store.view.activity.FoshiOrderPayFailActivity;
import com.nd.android.store.view.adapter.FoShiOrderAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class FoShiOrdersFragment extends StoreBaseFragment {

    /**根视图*/
    private View mRootView;

    /** 是否在用户可见状态*/
    private boolean mIsVisibleToUser;

    /** 是否初始化完成*/
    private boolean mIsInited;

    /** 是否加载过数据的标识*/
    private boolean mIsDataGot;

    private static final String ORDER_STATUS = "ORDER_STATUS";
    /**
     * Status code read in onCreate; initType turns it into a filter and a receiver, and only code
     * 0 calls hasNoApplyFoShi when a refresh comes back empty.
     */
    int mType;
    protected EventReceiver mReceiver;

    private static final int PAGE_SIZE = 20;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    FoShiOrderAdapter mAdapter;
    
    /**
     * 顶部的ActivityCallBack对象
     */
    ActivityCallBack mActivityCallBack;



    /**
     * Runs the delayed first load; onDestroyView empties its queue.
     */
    Handler mHandler = new Handler();

    /**
     * Order that toPayResultActivity reports on; it needs at least one good for the success screen
     * to open.
     */
    FoShiOrderSummary mSelectedOrderSummary ;

    /** 是否到了列表底部 */
    boolean mIsDataEnd;

    /**
     * Cleared by postRefreshEvent.
     */
    boolean isPullDownRefresh;
    
    /** 列表数据为空时的View */
    private View mEmptyView;
    /** listview */
    protected RecyclerViewExt mRecyclerView;
    protected String mFilter;

    protected EventReceiver mReceiverAfterPrivacySettingSuc = new OrderSecretEventReceiver(this);
    
    private EventReceiver mEventPayResultReceiver = new OrderPayEventReceiver(this);

    PayChannelCallback mPayUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ActivityCallBack leaves the field null, and
        // updateOrderList then skips the callback.
        if(context instanceof  ActivityCallBack){
            mActivityCallBack= (ActivityCallBack) context;
        }
    }

    public interface ActivityCallBack{
        void hasNoApplyFoShi();
        int getCurrentFragmentType();
    }

    public static FoShiOrdersFragment getInstance(int type) {
        FoShiOrdersFragment fragment = new FoShiOrdersFragment();
        Bundle data = new Bundle();
        data.putInt(ORDER_STATUS, type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by getInstance.
        mType = getArguments().getInt(ORDER_STATUS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A retained root view is reused rather than re-inflated, so its list keeps its rows; it
        // must first be detached from the old container, because adding a view that still has a
        // parent throws.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
            // onDestroyView unregistered these receivers, so they are registered again here; on
            // first creation, init and initType register them.
            EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
            EventBus.registerReceiver(mReceiverAfterPrivacySettingSuc,
                    "privacy_setting_success");
            EventBus.registerReceiver(mEventPayResultReceiver,
                    "social_shop_eventbus_key_payresult");
            // Covers a first load that onDestroyView cancelled before it ran.
            if (mIsVisibleToUser && !mIsDataGot) {
                loadCacheData();
                mIsDataGot = true;
            }
        } else {
            mRootView = inflater.inflate(R.layout.foshi_order_fragment, null);
            init(mRootView);
        }
        return mRootView;
    }

    protected void init(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.sfl_foshi_order_root);

        int colorId = getActivity().getResources().getColor(R.color.store_swiperefresh_circle);
        mSwipeRefreshLayout.setColorSchemeColors(colorId);
        mSwipeRefreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));
        initAdapter();
        initPay();
        initType(mType);
        mEmptyView = rootView.findViewById(R.id.tv_foshi_empty_view);
        mRecyclerView = (RecyclerViewExt) rootView.findViewById(R.id.rve_foshi_order_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemSpacingDecoration itemSpaceDecoration = new ItemSpacingDecoration();
        mRecyclerView.addItemDecoration(itemSpaceDecoration);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnLastItemVisibleListener(new OrderListLastItemListener2(this));
        // Set before the visibility check so that setUserVisibleHint can start the load later if
        // the page is not yet visible.
        mIsInited = true;

        if (mIsVisibleToUser) {
            // 如果是在用户可以看见的fragment,那么加载缓存的数据
            loadCacheData();
            mIsDataGot = true;
        }
        EventBus.registerReceiver(mReceiverAfterPrivacySettingSuc, 
                "privacy_setting_success");
        EventBus.registerReceiver(mEventPayResultReceiver,
                "social_shop_eventbus_key_payresult");
    }

    public void updateRedDot(HashMap<String,String> map) {
        if(mAdapter!=null){
            mAdapter.setUnreadMap(map);
        }
    }

    /**
     * 初始化的adapter
     */
    protected void initAdapter() {
        mAdapter = new FoShiOrderAdapter(getActivity());
        mAdapter.setActionListener(new OrderAdapterClickListener(this));
    }

    private void initPay() {
        mPayUtil = new PayChannelCallback(getActivity());
        mPayUtil.setPayCallback(new OrderPayCallback(this));
    }

    /**
     * 加载缓存数据
     */
    protected void loadCacheData() {
        // The footer shows during the 300 ms delay and is removed by finishLoading.
        mAdapter.addDefaultFooterView();
        mHandler.postDelayed(new FoShiOrdersLoadRunnable(this), 300);
    }

    final void toPayResultActivity(boolean isSucc){
        if (isSucc) {
            // On success, the screen opens only when the selected order has at least one good;
            // otherwise nothing is shown.
            if(mSelectedOrderSummary!=null&&mSelectedOrderSummary.getFoShiGoodList()!=null&&mSelectedOrderSummary
                    .getFoShiGoodList().size()>0){
                Intent payIntent = new Intent(getActivity(), FoShiOrderPaySuccessActivity.class);
                payIntent.putExtra("order_id", mPayUtil.getOrderId());
                payIntent.putExtra("good_id",mSelectedOrderSummary.getFoShiGoodList().get(0).getGoodsId());
                // The flag is true when getIsSecret() returns 0.
                payIntent.putExtra("privacy_setting_success",mSelectedOrderSummary.getIsSecret()==0);
                startActivity(payIntent);
            }
        } else {
            Intent payIntent = new Intent(getActivity(), FoshiOrderPayFailActivity.class);
            startActivity(payIntent);
        }
    }

    private void initType(int pType) {
        Log.w("FoShiOrderFragment","pType--> "+pType+"");
        // Type 0 uses an empty filter, 1 uses "status eq 0", 2 uses "status in 1,2", and 3 to 6
        // all share "status eq 3"; any other value clears the filter without creating a receiver.
        switch (pType) {
            case 0:
                initAllReceiver();
                break;
            case 1:
                initWaitPayReceiver();
                break;
            case 2:
                initWaitRecvReceiver();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                initHasRecvReceiver();
                break;
            default:
                mFilter = "";
                break;
        }
        // The receiver is registered under the simple class name of OrderListUpdateEvent.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    /**
     * 全部类型的订单列表
     */
    protected void initAllReceiver() {
        mFilter = "";
        // The receiver is created only once, so calling this again keeps the existing instance;
        // the other init methods follow the same rule.
        if (null == mReceiver) {
            mReceiver = new FoShiOrderUpdateReceiver(this);
        }
    }

    /**
     * 等待支付的列表
     */
    protected void initWaitPayReceiver() {
        mFilter = "status eq 0";
        if (null == mReceiver) {
            mReceiver = new FoShiOrderEventReceiver(this);
        }
    }

    /**
     * 等待接收的列表
     */
    protected void initWaitRecvReceiver() {
        mFilter = "status in 1,2";
        if (null == mReceiver) {
            mReceiver = new OrderListUpdateReceiver(this);
        }
    }

    /**
     * 已经接收的列表
     */
    protected void initHasRecvReceiver() {
        mFilter = "status eq 3";
        if (null == mReceiver) {
            mReceiver = new OrderListLoadMoreReceiver(this);
        }
    }

    /**
     * 加载更多或刷新订单列表
     * @param isRefresh 是否从头刷新
     */
    public void loadMoreData(boolean isRefresh) {
        // A refresh adds no footer and clears the end flag so paging can resume.
        if(!isRefresh){
            mAdapter.addDefaultFooterView();
        }else{
            mIsDataEnd = false;
        }
        mbGettingMore = true;
        int offset = 0;
        if (!isRefresh) {
            // Paging starts after the rows already held; for example, 20 orders shown gives offset
            // 20, while a refresh starts at 0.
            offset = mAdapter.getCount();
        }
        OrderListLoadTask loadTask = new OrderListLoadTask(this, getActivity(), offset);
        OrderListLoadCallback loadCallback = new OrderListLoadCallback(this, getActivity(), isRefresh);
        // postCommand is inherited from StoreBaseFragment and runs the task with this callback.
        postCommand(loadTask, loadCallback);
    }

    final void postRefreshEvent(){
        EventBus.postEvent("foshi_refresh_success");
        isPullDownRefresh = false;
    }

    /**
     * 更新订单列表
     *  @param data          订单数据
     * @param isRefresh     是否刷新数据
     * @param needResetUrl  未使用
     */
    final void updateOrderList(FoShiOrderSummaryList data,boolean isRefresh,boolean needResetUrl) {
        // A result can arrive after the host activity is gone or finishing; it is then dropped.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        if(isRefresh){
            // Clearing first makes a refresh replace the rows instead of appending to them.
            mAdapter.clear();
        }

        if(data == null){
            // A null result is treated as an empty list, so the empty branch below handles it.
            data = new FoShiOrderSummaryList();
            data.setItems(new ArrayList<FoShiOrderSummary>());
        }

        List<FoShiOrderSummary> orderListTmp = data.getItems();
        if((orderListTmp == null || orderListTmp.isEmpty())){
            // Only a refresh of the all-orders type (0) that returns nothing notifies the host.
            if (isRefresh&&mType== 0&&mActivityCallBack!=null){
                mActivityCallBack.hasNoApplyFoShi();
            }
        }else{
            mAdapter.addDataToFooter(data.getItems());
            mAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    /**
     * 更新是否结束状态
     * @param orderSummary orderSummary
     */
    protected void updateIsEnd(FoShiOrderSummaryList orderSummary) {

        if (null != orderSummary) {
            // For example, a server count of 45 with 45 rows in the adapter marks the end; a null
            // result keeps the previous value.
            mIsDataEnd = (orderSummary.getCount() == mAdapter.getCount());
        }
    }

    /**
     * 结束数据加载
     * @param needResetUrl 是否结束下拉刷新状态
     */
    final void finishLoading(boolean needResetUrl) {
        if(needResetUrl){
            // The swipe spinner is stopped only when the flag is true, but the footer is always
            // removed.
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mAdapter.removeDefaultFooterView();
    }

    /**
     * 更新空列表显示信息
     */
    final void updateEmptyView() {
        // A missing adapter counts as an empty list.
        if (null == mAdapter||mAdapter.getCount()<=0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // This is the third path to the lazy first load, used when the page becomes visible after
        // init has already run.
        if (isVisibleToUser && !mIsDataGot && mIsInited) {
            // 如果isVisible变为true，并没有拿到过数据,并且已经初始化，那么立刻去拿数据
            loadCacheData();
            mIsDataGot = true;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mReceiver);
        EventBus.unregisterReceiver(mReceiverAfterPrivacySettingSuc);
        EventBus.unregisterReceiver(mEventPayResultReceiver);
        if (mHandler.hasMessages(0)) {
            // The delayed load has not run yet, so it runs again once the view is rebuilt.
            mIsDataGot = false;
        }
        // Cancels the pending load runnable so that it does not run against a destroyed view; it
        // must come after the hasMessages check above.
        mHandler.removeCallbacksAndMessages(null);
        // Only onAttach sets this again, so until then hasNoApplyFoShi is not called.
        mActivityCallBack = null;
        super.onDestroyView();
    }

    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 10 dp gap below every row, converted to pixels for the screen density.
            outRect.set(0, 0, 0, DensityUtil.dip2px(getContext(), 10.0F));
        }
    }
}
