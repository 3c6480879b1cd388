/*
 * Shows a paged two-column grid of wishes (BuyInfo items) that BuyPresenter loads and returns
 * through setModel, error, removeWish and showBuyError. onResume, pull-to-refresh, the retry
 * button and the adapter's load-more callback start the loads. Each one sets the page index on the
 * presenter before calling start: page 1 replaces the list and later pages are appended. The edit
 * and cancel menu items switch the adapter between state 0, where item taps open the detail
 * screen, and state 1, where the delete icon removes a wish. The needRefresh flag is shared by
 * onResume, the search button and a broadcast receiver, and decides whether coming back to this
 * screen reloads the list.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.presenter.impl.BuyPresenter;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IBuyView;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.WishesAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WantToBuyActivity extends LoadAndRetryActivity implements AdvanceBaseQuickAdapter.RequestLoadMoreListener,
        IView<CommonList<BuyInfo>>, IBuyView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code used to open the IM contact picker; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CODE_IM = 100;
    private View rlytbg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mGoldTv;
    private WishesAdapter mWishesAdapter;//想要购买的adapter
    private BroadcastReceiver mBroadcastReceiver;
    private MenuItem mEditMenu;
    private MenuItem mCancelMenu;
    private View notLoadingView;//没有更多数据的view
    private BuyPresenter buyPresenter;
    /**
     * Page index that starts at 1. getData and initPresenter reset it to 1, and
     * onLoadMoreRequested increases it. setModel reads it to choose between replacing and
     * appending, so it must still hold the requested page when the result arrives.
     */
    private int pageNum = 1;//页数
    private int position = 0;
    /**
     * Set to true when a delete request is sent and back to false in removeWish or showBuyError;
     * while it is true, child clicks are ignored.
     */
    private boolean dealing = false;
    /**
     * The search button clears it so the resume after the IM picker skips one reload, onResume
     * sets it back, and the broadcast receiver sets it to true.
     */
    private boolean needRefresh = true;//是否需要刷新,标志位，在onResume时避免多次刷新

    public WantToBuyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.guard_want_to_buy);
    }

    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        // No request is started here; the first fetch comes from getData in onResume.
        buyPresenter = new BuyPresenter(this, this);
        pageNum = 1;
        buyPresenter.setIndex(pageNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids 1 (edit) and 2 (cancel) are what onOptionsItemSelected checks; only one of the
        // two items is visible at a time.
        mEditMenu = menu.add(Menu.NONE, 1, 200, getString(R.string.guard_edit));
        mEditMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mEditMenu.setVisible(true);
        mCancelMenu = menu.add(Menu.NONE, 2, 200, getString(R.string.guard_cancel));
        mCancelMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mCancelMenu.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item whose id is not 1 takes the else branch and returns the adapter to state 0;
        // both branches return true.
        if (item.getItemId() == 1) {
            mEditMenu.setVisible(false);
            mCancelMenu.setVisible(true);
            // In state 1 onItemClick ignores taps, so only the delete icon reacts.
            mWishesAdapter.setState(1);
        } else {
            mCancelMenu.setVisible(false);
            mEditMenu.setVisible(true);
            mWishesAdapter.setState(0);
        }
        return true;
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
                if (buyPresenter != null) {
                    // Restarts the presenter with whatever page index is currently set, so
                    // retrying after a failed page-3 load asks for page 3 again.
                    buyPresenter.start();
                }
            }
        });
        mWishesAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only in state 0; in edit mode tapping a card does
                // nothing.
                if (mWishesAdapter.getState() == 0) {
                    BuyInfo buyInfo = mWishesAdapter.getItem(position);
                    Intent intent = new Intent(WantToBuyActivity.this, WantToBuyDetailActivity.class);
                    // The uid is sent as a string, in the same form onActivityResult passes on
                    // from the IM picker.
                    intent.putExtra("uid", String.valueOf(buyInfo.getWantedUid()));
                    startActivity(intent);
                }
            }

        });
        mWishesAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                // A click that arrives while a removal is pending is dropped entirely, not queued.
                if (dealing == false) {
                    int vId = view.getId();
                    /*在极其特殊的情况下，getAdapterPosition会得到-1，是因为adapter没有clear
                    item的时候就会出现这种情况，这里加异常处理防止crash*/
                    if (position == -1) {
                        Log.e("WantToBuyActivity", "exception error position :-1 ");
                    }
                    // Only the delete icon is handled; a position of -1 is logged above and then
                    // skipped by the check below.
                    if (vId == R.id.guard_buy_item_delete_iv) {
                        if (position > -1) {
                            BuyInfo buyInfo = mWishesAdapter.getItem(position);
                            if (buyInfo != null && buyPresenter != null) {
                                // only block further clicks while a removal is pending
                                dealing = true;
                                // dealing stays true until the presenter calls removeWish or
                                // showBuyError.
                                buyPresenter.removeWish(buyInfo.getId());
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_want_to_buy_activity);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mRecyclerView = (RecyclerView) findViewById(R.id.guard_buy_rv);
        // Two columns per row; the space decoration below adds the gap between the cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        initAdapter();
        initTopView();
        //注册广播
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast.action.refresh.wanttobuy");
        // Registered here and unregistered in onDestroy; the receiver only sets needRefresh, so
        // the reload happens at the next onResume.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initAdapter() {
        mWishesAdapter = new WishesAdapter(new ArrayList<BuyInfo>());
        mWishesAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mWishesAdapter);
        mWishesAdapter.disableLoadMoreIfNotFullPage();
        mWishesAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    private void initTopView() {
        //搜索框以及我的金币数
        mGoldTv = (TextView) findViewById(R.id.guard_market_gold_tv);
        // The coin text is read once when the view is built and is not updated by the code in this
        // class.
        mGoldTv.setText(MyMoneyProvider.getInstant().getMyMoneyText());
        View mSearchView = findViewById(R.id.guard_market_search_tv);
        mSearchView.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNoDoubleClick(View v) {
                // Coming back from the IM picker triggers onResume; clearing the flag makes that
                // one resume skip the reload.
                needRefresh = false;
                //跳转到IM选好友的界面
                ToPageHelper.toImContactPageForResult(WantToBuyActivity.this, REQUEST_CODE_IM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1 unless the flag was cleared, and clearing it affects
        // only this single resume.
        if (needRefresh) {
            getData();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 刷新数据
     */
    private void getData() {
        if (buyPresenter != null) {
            Log.d("buy", "GETDATA");
            // Going back to page 1 makes setModel replace the list instead of appending to it.
            pageNum = 1;
            buyPresenter.setIndex(pageNum);
            buyPresenter.start();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // During pull-to-refresh the swipe spinner is the loading indicator, so the full-screen
        // loading view is shown only for other loads; every other case hides it.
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
        // For example, page 1 with count 0 shows the empty view, and page 1 with items replaces
        // the data and turns load-more back on.
        if (pageNum == 1) {
            /*在页数为1的情况下一点空数据就是全空了,这两的区别就是一个显示上面空下部加载，
            一个是全屏展示empty的内容*/
            if (count == 0) {
                showEmptyView();
            } else {
                mWishesAdapter.setNewData(object.getItems());
                mWishesAdapter.setEnableLoadMore(true);
            }
        } else {
            mWishesAdapter.addData(object.getItems());
            int size = mWishesAdapter.getData().size();
            // count is treated as the total number of wishes. With count 25, after page 2 the
            // adapter holds 20, and 25 <= 20 is false, so loadMoreComplete runs. After page 3 adds
            // 5 the adapter holds 25, and 25 <= 25 ends loading.
            if (count <= size) {
                //当总数小于当前adapter中加上这次添加的这么多个即为全部加载完成
                mWishesAdapter.loadMoreEnd(true);
            } else {
                mWishesAdapter.loadMoreComplete();
            }
        }
    }

    //显示为空数据时候的页面
    private void showEmptyView() {
        // Reuses the base class empty view, hiding the lower info text and showing the top text
        // and image instead.
        showView(mEmptyView);
        mEmptyInfoTv.setVisibility(View.GONE);
        mEmptyTopInfoTv.setVisibility(View.VISIBLE);
        mEmptyTopInfoTv.setText(R.string.guard_empty_wish);
        mEmptyImg.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody,
                mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
    }

    @Override
    public void error(Throwable t) {
        // Load errors go to the base class error display; delete errors go to showBuyError
        // instead.
        super.showError(t);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (buyPresenter != null) {
            buyPresenter.finish();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (buyPresenter != null) {
            // pageNum is increased before the request is sent, so a failed load keeps the higher
            // index and retry asks for that page again.
            pageNum++;
            buyPresenter.setIndex(pageNum);
            buyPresenter.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every IM result, including a cancelled one, first returns the adapter and menu to state
        // 0.
        if (requestCode == REQUEST_CODE_IM) {
            if (mWishesAdapter != null) {
                mWishesAdapter.setState(0);
            }
            if (mEditMenu != null) {
                mEditMenu.setVisible(true);
                mCancelMenu.setVisible(false);
            }
            // RESULT_CANCELED is 0, so any other result code that comes with data goes on to read
            // the uid.
            if (resultCode != 0 && data != null) {
                try {
                    String id = data.getStringExtra("uid");
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.showToast(this, R.string.guard_error_uid_invalid);
                    } else {
                        Intent intent = new Intent(this, WantToBuyDetailActivity.class);
                        intent.putExtra("uid", id);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("WantToBuyActivity", "get uid error");
                }
            }
        }
    }

    @Override
    public void removeWish(long wishId) {
        // Removes the wish by id rather than by position; if the list is then empty, the full
        // empty view is shown.
        mWishesAdapter.removeItem(wishId);
        dealing = false;
        if (mWishesAdapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showBuyError(Throwable t) {
        // Clearing dealing lets the user try the delete again; the toast text comes from getMsg,
        // which is given the default remove-error string.
        dealing = false;
        String msg = getString(R.string.guard_error_wish_remove);
        msg = getMsg(t, msg);
        ToastUtil.showToast(this, msg);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        public MyBroadcastReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action sets the flag, and the reload itself waits for the next onResume.
            if ("broadcast.action.refresh.wanttobuy".equals(intent.getAction())) {
                needRefresh = true;
            }
        }
    }
}
