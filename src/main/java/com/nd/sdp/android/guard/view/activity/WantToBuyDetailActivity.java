/*
 * Shows a two-column, pull-to-refresh, paged grid of GuardInfo entries for the user id passed in
 * the launch intent, plus a button that adds to or removes from the wish list. BuyDetailPresenter
 * does the requests: list pages come back through setModel and wish-state results through
 * judgeWished, addToWish, removeWish and showBuyError. pageNum is the shared cursor: it is handed
 * to the presenter before each start() and read again in setModel to decide between replacing and
 * appending rows. requestType records which wish request was sent last, so a failure can be
 * reported with the matching message, and wishId keeps the id that a later remove needs.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.ExtGuardInfoList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.presenter.impl.BuyDetailPresenter;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IBuyDetailView;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.BuyDetailAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品求购详情页面
 */
public class WantToBuyDetailActivity extends LoadAndRetryActivity implements  AdvanceBaseQuickAdapter.RequestLoadMoreListener,IView<ExtGuardInfoList>,IBuyDetailView,SwipeRefreshLayout.OnRefreshListener{
    protected TextView guardBuyDetailMark;
    protected Button guardBuyDetailBtn;
    protected RecyclerView guardBuyRv;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RelativeLayout guardContent;

    private BuyDetailAdapter buyDetailAdapter;
    private BuyDetailPresenter buyDetailPresenter;
    private View rlytbg;

    private String uid;
    /**
     * Page index for the presenter: 1 means the list is being replaced, anything higher means rows
     * are appended.
     */
    private int pageNum = 1;
    /**
     * Id of the current wish entry, taken from judgeWished or addToWish and passed to removeWish;
     * it stays 0 until a non-zero id arrives.
     */
    private long wishId = 0;
    // 请求的类型标识区分 1为判断是否收藏 2为添加到心愿单 3为从心愿单移除
    private int requestType = 1;

    public WantToBuyDetailActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the constructor only holds a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.guard_want_to_buy_detail);
    }

    @Override
    protected void setBg() {
        rlytbg = this.findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }


    /**
     * 初始化服务
     * 由于导航过来的页面不一样，求购详情页面的参数会不一样，这里通过获取导航调用该页面传过来的参数来初始化
     */
    @Override
    protected void initPresenter() {
        Intent intent = getIntent();
        // The uid extra may be a String or a long. If the string read fails or gives null, the
        // long extra is read instead, with -1 as the default. Example: a long 12345 becomes
        // "12345", while a missing extra becomes "-1" and leads to the error view with no
        // presenter created.
        try {
            uid = intent.getStringExtra("uid");
        } catch (Exception e) {
            uid = String.valueOf(intent.getLongExtra("uid", -1L));
        }
        if (uid == null) {
            uid = String.valueOf(intent.getLongExtra("uid", -1L));
        }
        if (TextUtils.isEmpty(uid) || uid.equals("-1")) {
            String error_string = getString(R.string.guard_error_uid_invalid);
            showError(new Exception(error_string));
        } else {
            buyDetailPresenter = new BuyDetailPresenter(this, this, uid);
            pageNum = 1;
            buyDetailPresenter.setIndex(pageNum);
        }
    }

    /**
     * 在onResume方法里重新去获取一下数据，因为其他页面可能有操作导致数据发生改变
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is null when uid was invalid. The reload runs only while the adapter holds
        // no rows, so returning to a filled list keeps it as it is.
        if (buyDetailPresenter != null && buyDetailAdapter != null) {
            if (buyDetailAdapter.getData().size()==0) {
                buyDetailPresenter.start();
                buyDetailPresenter.judgeWished();
                requestType = 1;
            }
        }
    }

    @Override
    protected void initEvent() {
        // Retry requests the list again with whatever page index the presenter last received, and
        // re-checks the wish state.
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (buyDetailPresenter != null) {
                    buyDetailPresenter.start();
                    buyDetailPresenter.judgeWished();
                    requestType = 1;
                }
            }
        });

        guardBuyDetailBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both ids are compared as strings. On the user's own page only a toast is shown
                // and no request is sent.
                if (uid.equals(String.valueOf(GlobalHelper.getUid()))) {
                    ToastUtil.showToast(context, R.string.guard_buy_detail_not_myself);
                } else {
                    // The button stays disabled until a success callback or showBuyError turns it
                    // back on, which blocks a second request while one is pending.
                    guardBuyDetailBtn.setClickable(false);

                    Intent intent = new Intent();
                    intent.setAction("broadcast.action.refresh.wanttobuy");
                    sendBroadcast(intent);

                    // 按钮的tag: 1为加入心愿单 2为从心愿单移除
                    Object obj = v.getTag();
                    // The tag is set only by judgeWished, addToWish and removeWish, so before the
                    // first result a click sends no request.
                    if (obj != null) {
                        int type = (Integer) obj;
                        if (type == 1) {
                            buyDetailPresenter.addToWish();
                            requestType = 2;
                        } else if (type == 2) {
                            buyDetailPresenter.removeWish(wishId);
                            requestType = 3;
                        }
                    }
                }
            }
        });

        // 这里设置item的点击事件，用户点击后进入到IM聊天页面
        buyDetailAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Only the child view with this id opens a chat, addressed to the entry's watcher
                // id.
                if (viewId == R.id.guard_buy_detail_chat) {
                    GuardInfo guardInfo = buyDetailAdapter.getItem(position);
                    long toId = guardInfo.getWatcherId();
                    ToPageHelper.toImChatPage(WantToBuyDetailActivity.this, toId, 1, "");
                }
            }
        });

        // A tap anywhere else on the item opens the watcher's personal page instead.
        buyDetailAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                GuardInfo guardInfo = buyDetailAdapter.getItem(position);
                long toId = guardInfo.getWatcherId();
                ToPageHelper.toPersonMainPage(WantToBuyDetailActivity.this, toId);

            }
        });
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.guard_want_to_buy_detail_activity);
    }

    @Override
    protected void initView() {
        guardBuyDetailMark = (TextView) this.findViewById(R.id.guard_buy_detail_mark);
        guardBuyDetailBtn = (Button) this.findViewById(R.id.guard_buy_detail_btn);
        guardBuyRv = (RecyclerView) this.findViewById(R.id.guard_buy_rv);

        guardBuyRv.setLayoutManager(new GridLayoutManager(this, 2));

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        guardContent = (RelativeLayout) this.findViewById(R.id.guard_content);

        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        guardBuyRv.addItemDecoration(new SpaceItemDecoration(space));
        // Hidden until judgeWished reports the wish state, so the button never shows with a wrong
        // label or tag.
        guardBuyDetailBtn.setVisibility(View.INVISIBLE);
        initAdapter();
    }


    private void initAdapter() {
        buyDetailAdapter = new BuyDetailAdapter(new ArrayList<GuardInfo>());
        // 设置上拉更多
        buyDetailAdapter.setOnLoadMoreListener(this, guardBuyRv);

        // Keeps "load more" from firing while the first page does not fill the screen; setModel
        // turns it back on once data arrives.
        buyDetailAdapter.disableLoadMoreIfNotFullPage();
        guardBuyRv.setAdapter(buyDetailAdapter);
        buyDetailAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // During a swipe refresh the layout's own spinner is already showing, so the full loading
        // view is skipped.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(ExtGuardInfoList extGuardInfoList) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total reported by the server, not the size of this page. It is drawn as a
        // highlighted number through an HTML font tag inside the formatted string.
        int count = extGuardInfoList.getCount();
        String local = getString(R.string.guard_owners_info);
        String html = String.format(local, "<font size='+2' color='#ffff00'>" + count + "</font>", extGuardInfoList.getUserName());
        guardBuyDetailMark.setText(Html.fromHtml(html));

        // Page 1 either shows the empty view (with the user's name and a waiting image) when the
        // total is 0, or replaces all rows and re-enables paging.
        if (pageNum == 1) {
            if (count == 0) {
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                String empty = getString(R.string.guard_empty_wish_detail, extGuardInfoList.getUserName());
                mEmptyTopInfoTv.setText(empty);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_wait, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                buyDetailAdapter.setNewData(extGuardInfoList.getItems());
                buyDetailAdapter.setEnableLoadMore(true);
            }
        } else {
            buyDetailAdapter.addData(extGuardInfoList.getItems());
            // Paging ends once the loaded rows reach the total. Example: with a total of 25 and 20
            // rows loaded, loadMoreComplete allows another request; when the next page brings it
            // to 25, loadMoreEnd stops it.
            if (count <= buyDetailAdapter.getData().size()) {
                buyDetailAdapter.loadMoreEnd(true);
            } else {
                buyDetailAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when uid was invalid, so finish runs only for one that exists.
        if (buyDetailPresenter != null) {
            buyDetailPresenter.finish();
        }
    }

    /**
     *判断是否已经被收藏
     */
    @Override
    public void judgeWished(BuyInfo buyInfo) {
        guardBuyDetailBtn.setVisibility(View.VISIBLE);
        guardBuyDetailBtn.setClickable(true);
        // A missing result or an id of 0 counts as not wished, so the button offers to add (tag
        // 1). Otherwise the id is kept and the button offers removal (tag 2).
        if (buyInfo != null && buyInfo.getId() != 0) {
            wishId = buyInfo.getId();
            guardBuyDetailBtn.setTag(2);
            guardBuyDetailBtn.setText(R.string.guard_remove);
        } else {
            guardBuyDetailBtn.setTag(1);
            guardBuyDetailBtn.setText(R.string.guard_collect);
        }
    }

    /**
     * 移除心愿单成功
     */
    @Override
    public void removeWish(long wishId) {
        // The wishId argument is not used, and the field keeps its old value; the button just
        // switches back to "add".
        guardBuyDetailBtn.setClickable(true);
        guardBuyDetailBtn.setTag(1);
        guardBuyDetailBtn.setText(R.string.guard_collect);
    }

    /**
     * 加入心愿单成功
     */
    @Override
    public void addToWish(BuyInfo buyInfo) {
        guardBuyDetailBtn.setClickable(true);
        // When the result is null the button is re-enabled but keeps tag 1, so the next click
        // tries to add again.
        if (buyInfo != null) {
            wishId = buyInfo.getId();
            guardBuyDetailBtn.setTag(2);
            guardBuyDetailBtn.setText(R.string.guard_remove);
        }
    }

    /**
     * 操作购买列表时发生错误
     */
    @Override
    public void showBuyError(Throwable t) {
        String message = getString(R.string.guard_common_error);
        // The message depends on the last request. If the initial check (1) failed, the button
        // stays disabled because the wish state is unknown; failed add or remove requests (2, 3)
        // re-enable it for another try. Any other value keeps the general error text.
        switch (requestType) {
            case 1:
                guardBuyDetailBtn.setClickable(false);
                message = getString(R.string.guard_error_wished);
                break;

            case 2:
                guardBuyDetailBtn.setClickable(true);
                message = getString(R.string.guard_error_wish_add);
                break;


            case 3:
                guardBuyDetailBtn.setClickable(true);
                message = getString(R.string.guard_error_wish_remove);
                break;
        }
        // The chosen text and t go to the inherited getMsg, and its result is what the toast
        // shows.
        message = getMsg(t, message);
        ToastUtil.showToast(this, message);
    }

    /**
    * 下拉刷新监听
    */
    @Override
    public void onRefresh() {
        if (buyDetailPresenter != null) {
            // A refresh starts again at page 1 and re-checks the wish state.
            pageNum = 1;
            buyDetailPresenter.setIndex(pageNum);
            buyDetailPresenter.start();
            buyDetailPresenter.judgeWished();
            requestType = 1;
        }
    }

    /**
     * 上拉加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {
        if (buyDetailPresenter != null) {
            // The index is raised before start(), so setModel sees pageNum above 1 and appends.
            pageNum++;
            buyDetailPresenter.setIndex(pageNum);
            buyDetailPresenter.start();
        }
    }
}
