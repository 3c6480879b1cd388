/*
 * Shows the current user's guards in a two-column grid so that one can be sold to the chat peer
 * whose uid arrives in the "peerUid" extra. ImGuardsPresenter loads the list page by page and
 * returns each page through setModel. setModel reads the shared pageNum to decide whether to
 * replace or append the rows, and onLoadMoreRequested and getData set that counter. The peer's
 * GuardUser is fetched in the background in initView, and a click on a grid item is checked
 * against it before a TransferDialog opens. The dialog calls send, and the presenter's sell
 * outcome comes back through sendMsgSuccess or sendMsgError.
 */
package com.nd.sdp.android.guard.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.presenter.impl.ImGuardsPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.ImSellMessageUtil;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.ISellView;
import com.nd.sdp.android.guard.view.adapter.ImGuardsAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.android.guard.view.dialog.TransferDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
* 卖卫士给别人
* */
public class ImMyGuardsActivity extends LoadAndRetryActivity
        implements AdvanceBaseQuickAdapter.RequestLoadMoreListener,
        ISellView<GuardInfoList>,
        SwipeRefreshLayout.OnRefreshListener,
        TransferDialog.SendToImListener {

    /**
     * Its refreshing state lets setLoading hide the full-screen loading view while a
     * pull-to-refresh spinner is already showing.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mGuardBuyRvRecyclerView;
    /*RecyclerView的adapter*/
    private ImGuardsAdapter mGuardsAdapter;
    /**
     * Created in initPresenter. The paths that start loading return early while it is still null.
     */
    private ImGuardsPresenter imGuardsPresenter;
    /**
     * The page last requested. setModel treats a response as a fresh list when this is 1 and as an
     * appended page otherwise, so it must be set before every presenter start.
     */
    private int pageNum = 1;//默认为1，也就是第一页
    private MenuItem mSearchMenuItem;
    private View rlytbg;
    /**
     * Compared as a string with the user's own uid and with each guard's peopleId. It stays null
     * or empty when the extra is missing.
     */
    private String toUserId;
    /**
     * Kept in a field so that the sell success and error callbacks can dismiss it after the
     * presenter answers.
     */
    private TransferDialog transferDialog;//点击卖出一个卫士之后弹出来的dialog
    //此变量存放着对方在卫士的个人信息。
    public GuardUser mGuardUser;

    public ImMyGuardsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected matches. Order 200 sets where it sits among
        // other menu items.
        mSearchMenuItem = menu.add(Menu.NONE, 1, 200, "");
        mSearchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearchMenuItem.setTitle(getString(R.string.guard_search));
        mSearchMenuItem.setIcon(R.drawable.guard_icon_search);
        mSearchMenuItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 设置右侧按钮的点击事件
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Request code 100 must match the check in onActivityResult, or the picked contact is
        // ignored.
        if (item.getItemId() == 1) {
            //点击搜索跳转至好友选择页面
            ToPageHelper.toImContactSearchPageForResult(this, 100);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shows 0 until setModel replaces it with the count returned by the server.
        setToolBarTitle(String.format(getString(R.string.guard_my_count), 0));
    }

    /*设置背景*/
    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        imGuardsPresenter = new ImGuardsPresenter(this);
        pageNum = 1;//默认第一页
        // The presenter starts on page 1. The actual load begins in onResume through getData.
        imGuardsPresenter.setIndex(pageNum);
    }

    @Override
    protected void initEvent() {
        // Retry restarts the presenter with whatever index it last received, so a failed load-more
        // page is requested again rather than page 1.
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNoDoubleClick(View v) {
                if(imGuardsPresenter != null) {
                    imGuardsPresenter.start();
                }
            }
        });
        //设置recyclerview的listener
        mGuardsAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                // The click is recorded for statistics before any of the checks below, so rejected
                // attempts are counted too.
                StatisticsHelper.collectTradeBtnClicked(view.getContext().getApplicationContext());
                // The checks run in order: selling to oneself, a locked guard, the peer's profile
                // not yet loaded, then the guard belonging to the peer. For example, with own uid
                // 42 and peerUid "42", the first check stops the sale.
                if (String.valueOf(GlobalHelper.getUid()).equals(toUserId)) {
                    //如果要卖出第自己的卫士
                    ToastUtil.showToast(context, R.string.guard_people_sold_to_self_error);
                } else if (mGuardsAdapter.getItem(position).getFlag() == 4) {
                    //如果这个卫士已经被锁定了
                    ToastUtil.showToast(context, R.string.guard_locked_msg);
                } else {
                    // mGuardUser is filled asynchronously by the lookup in initView. Until it
                    // arrives, or if that lookup failed, every click ends in the invalid-uid
                    // toast.
                    if (mGuardUser != null) {
                        GuardInfo guardInfo = mGuardsAdapter.getItem(position);
                        //查看这个卫士所属的人是否是被交易的人
                        if (String.valueOf(guardInfo.getPeopleId()).equals(toUserId)) {
                            // A guard whose owner is the peer cannot be sold to that peer.
                            ToastUtil.showToast(context, R.string.guard_people_sold_to_guarder_error);
                        } else {
                            //弹出一个对话框用来补充交易的信息
                            transferDialog = new TransferDialog(ImMyGuardsActivity.this, guardInfo, mGuardUser, ImMyGuardsActivity.this);
                            // The dialog receives this activity as its listener, so confirming it
                            // calls send.
                            transferDialog.show();
                        }
                    } else {
                        ToastUtil.showToast(ImMyGuardsActivity.this, R.string.guard_error_uid_invalid);
                    }
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_im_my_activity);
    }

    @Override
    protected void initView() {
        mGuardBuyRvRecyclerView = (RecyclerView) findViewById(R.id.guard_buy_rv);
        //上下拉
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        // 设置RecyclerView加入动画以及两行的时候的效果
        (( DefaultItemAnimator) mGuardBuyRvRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two columns; the item spacing comes from SpaceItemDecoration below.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        mGuardBuyRvRecyclerView.setLayoutManager(mGridLayoutManager);
        mGuardBuyRvRecyclerView.setHasFixedSize(true);
        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置item之间的space
        int mSpecialSpace = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mGuardBuyRvRecyclerView.addItemDecoration(new SpaceItemDecoration(mSpecialSpace));

        if(getIntent() != null) {
            toUserId = getIntent().getStringExtra("peerUid");
            if (TextUtils.isEmpty(toUserId)) {
                // Only a toast; the screen still builds its adapter and loads the list, but
                // mGuardUser stays null, so sales are refused later.
                ToastUtil.showToast(context, R.string.guard_error_uid_invalid);
            } else {
                //得到对方的用户信息
                RxUserService userService = new RxUserService();
                // The lookup runs on an io thread and its result is delivered on the main thread,
                // so mGuardUser and the toast are touched only there.
                userService.getUserByUid(toUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GuardUser>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(GuardUser guardUser) {
                                mGuardUser = guardUser;
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {//查询对方信息失败时提示
                                Log.e("ImMyGuardsActivity", "getUserByUid failed", throwable);
                                // On failure mGuardUser keeps its previous value.
                                ToastUtil.showToast(context, R.string.guard_common_error);
                            }
                        });
            }
        }
        // initEvent attaches a listener to this adapter, so initView must have run before
        // initEvent.
        initAdapter();
    }

    private void initAdapter(){
        // The adapter starts empty; setModel fills it with setNewData on page 1.
        mGuardsAdapter = new ImGuardsAdapter(new ArrayList<GuardInfo>());
        mGuardsAdapter.setOnLoadMoreListener(this, mGuardBuyRvRecyclerView);
        mGuardBuyRvRecyclerView.setAdapter(mGuardsAdapter);
        // Load-more stays off while the rows do not fill the screen; setModel turns it on after a
        // non-empty first page.
        mGuardsAdapter.disableLoadMoreIfNotFullPage();
        mGuardsAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }


    @Override
    public void setLoading(boolean isLoading) {
        // Swipe refresh has its own spinner, so the full-screen loading view appears only for
        // loads that were not started by pulling. Any false value hides it.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取到数据之后刷新页面
     * @param guardInfoList
     */
    @Override
    public void setModel(GuardInfoList guardInfoList) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total number of guards on the server, not the size of this page; it drives
        // both the title and the end-of-list test.
        int count = guardInfoList.getCount();
        setToolBarTitle(String.format(getString(R.string.guard_my_count), guardInfoList.getCount()));
        //判断page，page=1的情况，刷新或者第一次加载
        if (pageNum == 1) {
            if (count == 0) {
                // An empty first page swaps in the empty view with the no-guard text and image
                // instead of touching the adapter.
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setText(R.string.guard_no_guard);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                mGuardsAdapter.setNewData(guardInfoList.getItems());
                mGuardsAdapter.setEnableLoadMore(true);
            }
        } else {//加载更多的情况，infoList.getCount() 和总数进行对比
            mGuardsAdapter.addData(guardInfoList.getItems());
            // Paging ends when the rows held reach the total. Example: total 25 with pages of 10
            // gives 10, then 20 (complete), then 25, where 25 <= 25 ends loading.
            if (count <= mGuardsAdapter.getData().size()) {
                mGuardsAdapter.loadMoreEnd(true);
            } else {
                mGuardsAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    /**
     * load more
     */
    @Override
    public void onLoadMoreRequested() {
        if (imGuardsPresenter == null) return;
        // pageNum is increased before the request so that setModel appends the result instead of
        // replacing the list.
        pageNum++;
        imGuardsPresenter.setIndex(pageNum);
        imGuardsPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including coming back from the chat page, reloads page 1
        // and drops earlier pages.
        getData();
    }

    /**
     * 下拉实现刷新的逻辑
     */
    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        if (imGuardsPresenter == null) return;
        Log.d("buy", "GETDATA");
        // Resetting to 1 makes setModel replace the adapter data instead of appending duplicates.
        pageNum = 1;//刷新要  把页码重置为1
        imGuardsPresenter.setIndex(pageNum);
        imGuardsPresenter.start();
    }

    //从补充价格的dialog调用过来，传过来要卖出的卫士以及价格信息
    @Override
    public void send(OrderInfo orderInfo) {
        // Called by TransferDialog with the chosen guard and price; the outcome returns through
        // sendMsgSuccess or sendMsgError.
        imGuardsPresenter.sell(orderInfo);
    }

    @Override
    public void sendMsgSuccess(OrderInfo orderInfo) {
        //send seller's info to buyer
        StatisticsHelper.collectTradeRequestSentSuccess(getApplicationContext());
        ImSellMessageUtil.sendCommentMsg(this, orderInfo);
        //数据缓存中，同步goods的flag，以免在其他页面中的显示错误
        GuardListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
        GuardSearchListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
        //startActivity to buyer's dialog
        ToPageHelper.toImChatPage(this, orderInfo.getBuyerUid(), 1, "");
        setLoading(false);
        // The dialog is dismissed only if it is still open, since it may already have been closed.
        if(transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
    }

    @Override
    public void sendMsgError(Throwable t){
        String msg = getString(R.string.guard_common_error);
        // The generic message is passed to getSellMsg together with the throwable, and its return
        // value is what the toast shows.
        msg = getSellMsg(t, msg);
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
        ToastUtil.showToast(context,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imGuardsPresenter != null) {
            // Lets the presenter stop its work once the screen is destroyed.
            imGuardsPresenter.finish();
        }
    }

    /**
     * 从联系人搜索页面回来后的页面跳转
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the code used when the search page was opened from the menu.
            if( 100 == requestCode) {
                String uid = data.getStringExtra("uid");
                if (TextUtils.isEmpty(uid)) {
                    ToastUtil.showToast(this, R.string.guard_error_uid_invalid);
                } else {
                    Intent intent = new Intent(this, ImMyGuardsSearchResultActivity.class);
                    // The search-result screen gets both the current peer and the contact picked
                    // in the search.
                    intent.putExtra("peerUid", toUserId);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            }
        }
        // Called for every result, including ones this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
