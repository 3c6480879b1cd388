/*
 * Shows, in a two-column grid with paging and pull-to-refresh, the guards that a search presenter
 * returns for a user id, and lets the viewer offer one of them to the chat peer. initPresenter
 * reads the user id and the peer id from the intent, starts an async lookup of the peer's
 * GuardUser, and builds the presenter; onResume, onRefresh, retry and load-more then set the page
 * index and start it. The presenter reports back through setLoading, setModel and error, and
 * setModel writes into the shared GuardSearchListDataStore that the adapter observes. A tap on an
 * item runs several checks, then opens a TransferDialog, whose send callback posts the order,
 * marks the guard with flag 2 in both list stores, and opens the chat page. The field pageNum is
 * the state these paths share: 1 means replace the list, and any higher value means append to it.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.ExtGuardInfoList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.model.service.SellService;
import com.nd.sdp.android.guard.presenter.impl.SearchMyGuardPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.ImSellMessageUtil;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.SearchResultGuardsAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.android.guard.view.dialog.TransferDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImMyGuardsSearchResultActivity extends LoadAndRetryActivity implements AdvanceBaseQuickAdapter.RequestLoadMoreListener, IView<ExtGuardInfoList>,
        SwipeRefreshLayout.OnRefreshListener, TransferDialog.SendToImListener
{

    private RecyclerView mGuardBuyRvRecyclerView;
    private SearchResultGuardsAdapter guardsAdapter;
    private SearchMyGuardPresenter searchPresenter;
    public static final String USER_ID_KEY = "uid";
    private String uid;
    /**
     * The page index most recently requested from the presenter; setModel reads it to choose
     * between reloading and appending.
     */
    private int pageNum = 1;
    /**
     * The adapter is built on this same store, so what setModel writes here is what the grid
     * shows.
     */
    private GuardSearchListDataStore dataStore = GuardSearchListDataStore.getInstance();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TransferDialog transferDialog;
    private String toUserId; // IM uid of the peer
    /**
     * Filled in asynchronously by initPresenter; while it is still null, a tap on an item only
     * shows the invalid-uid toast.
     */
    public GuardUser mGuardUser;
    private View rlytbg;

    public ImMyGuardsSearchResultActivity()
    {
        // The branch never runs, because Boolean.FALSE unboxes to false; it only makes the class
        // refer to Hack. The same pattern repeats in each anonymous class below.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.guard_search);
    }

    @Override
    protected void setBg()
    {
        rlytbg=findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg,R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter()
    {
        // The uid extra may have been stored as a String or as a long. If it was a long,
        // getStringExtra yields null, and the null check below reads it again as a long. For
        // example, a long extra of 42 becomes "42", and a missing extra becomes "-1".
        Intent intent = getIntent();
        try
        {
            uid = intent.getStringExtra(USER_ID_KEY);
        } catch (Exception e)
        {
            uid = String.valueOf(intent.getLongExtra(USER_ID_KEY, -1));
        }
        if (uid == null)
        {
            uid = String.valueOf(intent.getLongExtra(USER_ID_KEY, -1));
        }

        // The peer id has no long fallback, so an empty value only shows a toast, and mGuardUser
        // is never set for the lifetime of this activity.
        toUserId = intent.getStringExtra("peerUid");
        if (TextUtils.isEmpty(toUserId))
        {
            ToastUtil.showToast(context, R.string.guard_error_uid_invalid);
        }
        else
        {
            // The user lookup runs on the io scheduler and delivers on the main thread, so
            // mGuardUser is assigned on the UI thread that also reads it in the click listeners.
            new RxUserService().getUserByUid(toUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GuardUser>()
                    {
                        {
                            if (Boolean.FALSE)
                            {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(GuardUser guardUser)
                        {
                            mGuardUser = guardUser;
                        }
                    }, new Action1<Throwable>()
                    {
                        {
                            if (Boolean.FALSE)
                            {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable)
                        {
                            ToastUtil.showToast(context, R.string.guard_common_error);
                        }
                    });
        }

        // "-1" is the sentinel that the long fallback produces when no id was supplied. In that
        // case no presenter is created, and every later null check on searchPresenter turns
        // refresh, retry and load-more into no-ops.
        if (TextUtils.isEmpty(uid) || uid.equals("-1"))
        {
            String error_string = getString(R.string.guard_error_uid_invalid);
            showError(new Exception(error_string));
        }
        else
        {
            searchPresenter = new SearchMyGuardPresenter(this, uid);
            pageNum = 1;
            searchPresenter.setIndex(pageNum);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The index is reset to page 1 on every resume, so returning to this screen reloads from
        // the first page and never appends onto a stale list.
        if (searchPresenter != null)
        {
            pageNum = 1;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }

    @Override
    protected void initEvent()
    {
        mRetryBtn.setOnClickListener(new NoDoubleClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNoDoubleClick(View v)
            {
                // Retry restarts with whatever index was last set, so a failed load-more page is
                // requested again rather than page 1.
                if (searchPresenter != null)
                {
                    searchPresenter.start();
                }
            }
        });
        // guardsAdapter is created in initAdapter, so initView must have run before this.
        guardsAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int index)
            {
                // The checks run in a fixed order. Selling to yourself is tested first, then the
                // locked flag, then whether the peer user has loaded, and last whether the guard
                // already belongs to the peer. Each failed check shows a toast and opens no
                // dialog.
                StatisticsHelper.collectTradeBtnClicked(view.getContext().getApplicationContext());
                if (String.valueOf(GlobalHelper.getUid()).equals(toUserId))
                {
                    ToastUtil.showToast(context, R.string.guard_people_sold_to_self_error);
                }
                else if (guardsAdapter.getItem(index).getFlag() == 4)
                {// flag 4: locked
                    ToastUtil.showToast(context, R.string.guard_locked_msg);
                }
                else if (mGuardUser != null)
                {
                    GuardInfo guardInfo = guardsAdapter.getItem(index);
                    // getPeopleId is compared to the peer id as a string, because toUserId is kept
                    // as a String taken from the intent.
                    if (String.valueOf(guardInfo.getPeopleId()).equals(toUserId))
                    {
                        ToastUtil.showToast(context, R.string.guard_people_sold_to_guarder_error);
                    }
                    else
                    {
                        // This activity is passed both as the context and as the SendToImListener,
                        // so confirming in the dialog calls back into send.
                        transferDialog = new TransferDialog(ImMyGuardsSearchResultActivity.this, guardInfo, mGuardUser,
                                ImMyGuardsSearchResultActivity.this);
                        transferDialog.show();
                    }
                }
                else
                {
                    ToastUtil.showToast(ImMyGuardsSearchResultActivity.this, R.string.guard_error_uid_invalid);
                }
            }
        });

        guardsAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position)
            {
                // The plain item click repeats the child-click checks exactly, so a tap on the
                // card and a tap on its button behave the same way.
                StatisticsHelper.collectTradeBtnClicked(view.getContext().getApplicationContext());
                if (String.valueOf(GlobalHelper.getUid()).equals(toUserId))
                {
                    ToastUtil.showToast(context, R.string.guard_people_sold_to_self_error);
                }
                else if (guardsAdapter.getItem(position).getFlag() == 4)
                {// flag 4: locked
                    ToastUtil.showToast(context, R.string.guard_locked_msg);
                }
                else if (mGuardUser != null)
                {
                    GuardInfo guardInfo = guardsAdapter.getItem(position);
                    if (String.valueOf(guardInfo.getPeopleId()).equals(toUserId))
                    {
                        ToastUtil.showToast(context, R.string.guard_people_sold_to_guarder_error);
                    }
                    else
                    {
                        transferDialog = new TransferDialog(ImMyGuardsSearchResultActivity.this, guardInfo, mGuardUser,
                                ImMyGuardsSearchResultActivity.this);
                        transferDialog.show();
                    }
                }
                else
                {
                    ToastUtil.showToast(ImMyGuardsSearchResultActivity.this, R.string.guard_error_uid_invalid);
                }
            }
        });
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.guard_his_watcher_activity);
    }

    @Override
    protected void initView()
    {
        mGuardBuyRvRecyclerView = (RecyclerView) findViewById(R.id.guard_buy_rv);
        // The 2 is the grid's span count, which gives two guards per row.
        mGuardBuyRvRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mGuardBuyRvRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        initAdapter();
    }

    private void initAdapter()
    {
        guardsAdapter = new SearchResultGuardsAdapter(dataStore);
        guardsAdapter.setOnLoadMoreListener(this, mGuardBuyRvRecyclerView);
        // This keeps load-more from triggering while the first page does not fill the screen.
        guardsAdapter.disableLoadMoreIfNotFullPage();
        mGuardBuyRvRecyclerView.setAdapter(guardsAdapter);
        guardsAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
        // The observer is removed again in onDestroy, which keeps registration and removal paired
        // for each activity instance.
        dataStore.addObserver(guardsAdapter.getObserver());
    }

    @Override
    public void setLoading(boolean isLoading)
    {
        // The full-screen loading view appears only when the swipe spinner is not already running,
        // so a pull-to-refresh never shows two indicators. Any other call hides the loading view.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing())
        {
            showView(mLoadingView);
        }
        else
        {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(ExtGuardInfoList extGuardInfoList)
    {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // The count is the total number of matches, not the size of this page. The title becomes
        // userName(count), for example userName(25).
        int count = extGuardInfoList.getCount();
        String res = extGuardInfoList.getUserName() + "(" + count + ")";
        setToolBarTitle(res);
        if (pageNum == 1)
        {
            if (count == 0)
            {
                // An empty first page clears any rows left from an earlier load before the empty
                // view is shown, so old rows cannot reappear behind it.
                if (dataStore.count() > 0)
                {
                    dataStore.clearAllData();
                }
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setText(R.string.guard_search_empty);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg,
                        ImageLoaderConfig.getLocalPhotoImageOptions());
            }
            else
            {
                dataStore.reload(extGuardInfoList.getItems(), extGuardInfoList.getCount());
                // Load-more is switched back on after a reload, because an earlier page may have
                // ended it through loadMoreEnd.
                guardsAdapter.setEnableLoadMore(true);
            }
        }
        else
        {
            dataStore.addAll(extGuardInfoList.getItems(), extGuardInfoList.getCount());
            // Paging ends once the store holds the full total. With a total of 25, a store holding
            // 20 calls loadMoreComplete and allows another page, while a store holding 25 calls
            // loadMoreEnd.
            if (count <= dataStore.count())
            {
                guardsAdapter.loadMoreEnd(true);
            }
            else
            {
                guardsAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void error(Throwable t)
    {
        super.showError(t);
    }

    @Override
    public void onRefresh()
    {
        if (searchPresenter != null)
        {
            pageNum = 1;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }

    @Override
    public void send(OrderInfo orderInfo)
    {
        // The order is posted on the io scheduler, and both outcomes are handled on the main
        // thread, because they touch views and the dialog.
        new SellService().add(orderInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>()
                {
                    {
                        if (Boolean.FALSE)
                        {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(OrderInfo orderInfo)
                    {
                        StatisticsHelper.collectTradeRequestSentSuccess(getApplicationContext());
                        ImSellMessageUtil.sendCommentMsg(ImMyGuardsSearchResultActivity.this, orderInfo);
                        // Flag 2 is written into both the general guard list store and the search
                        // store, so both lists show the new state of the offered guard without a
                        // reload.
                        GuardListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
                        GuardSearchListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
                        // The chat page opens with the buyer uid taken from the returned order,
                        // not from toUserId.
                        ToPageHelper.toImChatPage(ImMyGuardsSearchResultActivity.this, orderInfo.getBuyerUid(), 1, "");

                        setLoading(false);
                        // The dialog is dismissed only if it is still showing, because the user
                        // may already have closed it before the request finished.
                        if (transferDialog != null && transferDialog.isShowing())
                        {
                            transferDialog.dismiss();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    {
                        if (Boolean.FALSE)
                        {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable t)
                    {
                        // The message shown is whatever getSellMsg returns, with the generic error
                        // text passed in as its default.
                        String msg = getString(R.string.guard_common_error);
                        msg = getSellMsg(t, msg);
                        if (transferDialog != null && transferDialog.isShowing())
                        {
                            transferDialog.dismiss();
                        }
                        ToastUtil.showToast(context, msg);
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (searchPresenter != null)
        {
            searchPresenter.finish();
        }
        // dataStore comes from getInstance and is shared beyond this screen. Removing the
        // adapter's observer here stops the store from keeping the destroyed activity's adapter
        // reachable and from updating it.
        dataStore.deleteObserver(guardsAdapter.getObserver());
    }

    @Override
    public void onLoadMoreRequested()
    {
        if (searchPresenter != null)
        {
            // Incrementing the page number makes setModel take the append branch when this page
            // arrives.
            pageNum++;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }
}
