/*
 * Shows the goods of one tag in a two-column grid and drives their paged loading. getInstance
 * stores the tag id in the arguments, and onCreateView reads it back, wires the list's first-item,
 * last-item and item-click listeners and the adapter, then starts the first request. getGoodsList
 * hands a load task and a callback, each given this fragment, to GoodsRequestHelper. finishRefresh
 * and finishLoadingMore remove the footer, finishLoadingMore and finishLoadingPre clear their
 * loading flags, and finishRefresh also notifies the OnRefreshListener. The offset, version and
 * flag fields are package-private, so the listener, task and callback classes in this package can
 * reach them.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.GoodsRequestHelper;
import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class FoShiGoodsListFragment extends Fragment{

    private static final int PAGE_SIZE = 20;
    /**列表为空时的提示View*/
    LinearLayout mLlemptyView;           
    /**listview 组件*/
    RecyclerViewExt mRefreshListView;       

    String mVersion;

    int  mPreOffset ;

    /**预加载数据的offset*/
    int  mMoreOffset ;

    /**内部适配器对象*/
    StoreGoodsAdapter mStoreGoodsAdapter;

    /**
     * While this is true, initGetData makes no request.
     */
    boolean mIsInitGetData;     

    /**尚未开始加载数据的标识*/
    boolean mNoLoading = true;            

    /**该类别是否已无下一页*/
    boolean mIsDataEnd;

    /**标识正在加载下一页的状态*/
    boolean mIsLoadingMore;

    /**当前页的标签id*/
    long mTagId;

    /**标识正在加载数据的状态*/
    boolean mIsLoadingPre;

    private static final String EXTRA_TAG_ID = "tagId";

    /**
     * onCreateView reads the tag id from these arguments, so the fragment must be made here; with
     * the bare constructor getArguments() is null there.
     */
    public static FoShiGoodsListFragment getInstance(long tagId) {
        FoShiGoodsListFragment fragment = new FoShiGoodsListFragment();
        Bundle data = new Bundle();
        data.putLong(EXTRA_TAG_ID, tagId);
        fragment.setArguments(data);
        return fragment;
    }

    private OnRefreshListener mOnRefreshListener;

    /**
     * 设置OnRefreshListener对象
     * @param listener OnRefreshListener对象
     * @return FoShiGoodsListFragment对象
     */
    public FoShiGoodsListFragment setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_category_pager_item, container, false);
        mRefreshListView = (RecyclerViewExt) rootView.findViewById(R.id.rv_comments_list);
        //列表为空时的提示
        mLlemptyView=(LinearLayout) rootView.findViewById(R.id.ll_empty_view);
        ((TextView)mLlemptyView.getChildAt(1)).setText(R.string.store_foshi_has_not_data);
        mRefreshListView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRefreshListView.setHasFixedSize(true);
        mRefreshListView.setOnFirstItemVisibleListener(new GoodsListFirstItemListener(this));
        mRefreshListView.setOnLastItemVisibleListener(new GoodsListLastItemListener(this));
        mTagId = getArguments().getLong(EXTRA_TAG_ID);
        mStoreGoodsAdapter = new StoreGoodsAdapter(getActivity());
        mStoreGoodsAdapter.setItemClickListener(new GoodsListItemClickListener2(this));
        mRefreshListView.setAdapter(mStoreGoodsAdapter);
        // getGoodsList sets mNoLoading to false and nothing here sets it back, so a rebuilt view
        // of the same instance does not request again; getLatestGoodsList is the way to reload.
        initGetData();
        return rootView;
    }

    /**
     * 设置条目点击的监听
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**条目点击的接口*/
    public interface OnItemClickListener {
        void onClick(String goodsId);
    }

    /**条目点击的监听回调*/
    OnItemClickListener mItemClickListener;

    /**
     * Both this and addData go straight to the adapter created in onCreateView, so they must not
     * be called before the view exists.
     */
    public void setData(List<GoodsSummaryInfo> goodsSummaryInfos) {
        mStoreGoodsAdapter.setData(goodsSummaryInfos);
    }

    public void addData(List<GoodsSummaryInfo> goodsSummaryInfos) {
        mStoreGoodsAdapter.addData(goodsSummaryInfos);
    }

    /**
     * 请求商品列表，isLoadPrefix 为 false 时显示底部加载视图
     */
    public void getGoodsList(int preVersion,boolean isLoadPrefix){
        // Cleared before the request so a later initGetData does not start a second one.
        mNoLoading = false;
        if(!isLoadPrefix){
            // This footer is removed by finishRefresh or finishLoadingMore; prefix loads add none.
            mStoreGoodsAdapter.addDefaultFooterView();
        }
        GoodsListLoadTask loadTask = new GoodsListLoadTask(this, getActivity(), preVersion);
        GoodsListLoadCallback loadCallback = new GoodsListLoadCallback(this, getActivity(), isLoadPrefix);
        GoodsRequestHelper.requestGoodsList(getActivity(), loadTask, loadCallback, true);
    }

    /** 列表获取数据初始化 */
    public void initGetData(){
        if(!mIsInitGetData && mNoLoading){
            getGoodsList(0,false);
        }
    }

    /**
     * 获得最新的数据信息，会重置一些数据假设，然后重新加载最新的数据。
     */
    public void getLatestGoodsList() {
        // Resets paging so the request starts from offset 0 with no version; for example, once the
        // end has been reached, mIsDataEnd becomes false again and paging can resume.
        mVersion = "";
        mIsDataEnd = false;
        mPreOffset = 0;
        mIsLoadingPre = false;
        mMoreOffset = 0;
        mIsLoadingMore = false;
        getGoodsList(0,false);
    }

    final void finishRefresh() {
        mStoreGoodsAdapter.removeDefaultFooterView();
        // The listener is optional and is only set through setOnRefreshListener.
        if(mOnRefreshListener != null) {
            mOnRefreshListener.refreshComplete();
        }
    }

    final void finishLoadingMore() {
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    final void finishLoadingPre() {
        // Prefix loads add no footer, so only the flag is cleared.
        mIsLoadingPre = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStoreGoodsAdapter.onDestroy();
    }

    /**
     * 使用现有的数据集刷新列表
     */
    public void refreshListData() {
        // The adapter exists only after onCreateView has run.
        if(mStoreGoodsAdapter != null) {
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新完成的回调
     */
    public interface OnRefreshListener {
        void refreshComplete();
    }
}
