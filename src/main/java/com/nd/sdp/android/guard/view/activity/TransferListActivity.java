/*
 * Shows a paged list of BuyInfo entries for the user id passed in the launching intent, and
 * returns a chosen user to the caller. WantedPresenter fetches pages and reports back through the
 * IView callbacks setLoading, setModel and error. The shared pageNum counter is written to the
 * presenter with setIndex before each start(): refresh and resume reset it to 1, and load-more
 * increments it. setModel reads it to decide whether to replace or append rows. Tapping a row, or
 * a contact result from the contact and search pages, ends the screen with RESULT_OK.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.presenter.impl.WantedPresenter;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.WantedAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 转让预约列表
 */
public class TransferListActivity extends LoadAndRetryActivity implements
        AdvanceBaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        IView<CommonList<BuyInfo>> {
    /**
     * Serves as both the incoming extra holding the user whose entries are listed and the outgoing
     * result extra holding the chosen wisher uid.
     */
    public static final String USER_ID_KEY="uid";
    public static final String USER_NAME_KEY="userName";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView transferRv;
    private WantedAdapter wantedAdapter;
    private TextView tvWanttoBuy;
    private TextView tvContacts;

    private WantedPresenter wantedPresenter;
    /**
     * Page index of the request in flight. setModel treats 1 as a fresh list and anything else as
     * a page to append.
     */
    private int pageNum=1;
    private String wantedUid;
    private String wantedUerName;
    private RelativeLayout rlContactsSearch;

    public TransferListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setBg() {

    }

    @Override
    protected void initPresenter() {
        // Takes wantedUid as it stands at this moment; initView fills it from the intent, so it
        // stays null if that has not yet run.
        wantedPresenter=new WantedPresenter(this,wantedUid);
         pageNum=1;
         wantedPresenter.setIndex(pageNum);
    }

    @Override
    protected void initEvent() {
        // Uses wantedAdapter, which initAdapter creates from initView, so initView must run before
        // initEvent.
        wantedAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                BuyInfo buyInfo = wantedAdapter.getItem(position);
                Intent returnIntent=new Intent();
                // getWisherUid is converted with String.valueOf so the caller always reads a
                // string extra under the same key used for input.
                returnIntent.putExtra(TransferListActivity.USER_ID_KEY,String.valueOf(buyInfo.getWisherUid()));
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
        wantedAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                // Only the avatar child view is handled here; other child clicks fall through with
                // no effect.
                if(view.getId()==R.id.guard_buy_item_avatar_iv){
                    ToPageHelper.toPersonMainPage(TransferListActivity.this,wantedAdapter.getItem(position).getWisherUid());

                }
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
                // Restarts with whatever index was last set, so a failed load-more page is retried
                // rather than page 1.
                if (wantedPresenter != null){
                    wantedPresenter.start();
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_transfer_list);
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        wantedUid=intent.getStringExtra(USER_ID_KEY);
        wantedUerName=intent.getStringExtra(USER_NAME_KEY);
        mSwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.guard_trans_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        transferRv= (RecyclerView) findViewById(R.id.guard_trans_rv);
        transferRv.setLayoutManager(new LinearLayoutManager(this));
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.guard_choose_contacts);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleBackEvent();
            }
        });

        tvWanttoBuy = (TextView) findViewById(R.id.guard_tv_wantto_buy);
        tvContacts = (TextView) findViewById(R.id.guard_tv_contacts);
        tvContacts.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The contact picker's answer comes back through onActivityResult under
                // Constant.REQUEST_CODE_IM.
                ToPageHelper.toImContactPageForResult(TransferListActivity.this,Constant.REQUEST_CODE_IM);
            }
        });
        rlContactsSearch = (RelativeLayout)findViewById(R.id.guard_rl_contacts_search);
        rlContactsSearch.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                ToPageHelper.toImContactSearchPageForResult(TransferListActivity.this, Constant.REQUEST_CODE_IM_CONTACT_SEARCH);
            }
        });
        initAdapter();
    }
    private void initAdapter() {
        wantedAdapter = new WantedAdapter(new ArrayList<BuyInfo>());
        // The load-more listener is bound to transferRv before the adapter is attached, and the
        // not-full-page check runs after attaching.
        wantedAdapter.setOnLoadMoreListener(this,transferRv);
        transferRv.setAdapter(wantedAdapter);
        wantedAdapter.disableLoadMoreIfNotFullPage();
        wantedAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }



    @Override
    public void onLoadMoreRequested() {
        if (wantedPresenter!=null ){
            // Advances the shared counter before start(), so setModel sees a value above 1 and
            // appends. For example, after page 1 this requests page 2.
            pageNum++;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }
    }

    @Override
    public void onRefresh() {
        if (wantedPresenter!=null){
            // Resetting to 1 makes setModel replace the list and re-enable load-more instead of
            // appending.
            pageNum=1;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        // While the swipe spinner is already showing, the full-screen loading view is skipped so
        // two indicators never appear at once. Any false or refreshing case hides it.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing() ) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(CommonList<BuyInfo> object) {
        showView(mContentView);
        // Stops the pull-to-refresh spinner on every result, whether it is the first page or a
        // later one.
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total number of entries on the server, not the size of this page, and
        // drives the end-of-list test below.
        int count = object.getCount();
        if (pageNum==1){
            if (count == 0){
                // A first page with a zero total shows the empty view but hides its top text,
                // image and info text, leaving it blank.
                showView(mEmptyView);
                mEmptyTopInfoTv.setVisibility(View.GONE);
                mEmptyImg.setVisibility(View.GONE);
                mEmptyInfoTv.setVisibility(View.GONE);
            }else {
                wantedAdapter.setNewData(object.getItems());
                wantedAdapter.setEnableLoadMore(true);
            }

        }else{
            wantedAdapter.addData(object.getItems());
            // Stops paging once the adapter holds at least the server total. For example, with
            // count 25, holding 20 after page 2 gives loadMoreComplete, and holding 25 after page
            // 3 gives loadMoreEnd(true).
            if (count<= wantedAdapter.getData().size()) {
                wantedAdapter.loadMoreEnd(true);
            } else {
                wantedAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void error(Throwable t) {
        // Errors from any page go to the base class display. pageNum is left as it was, so the
        // retry button repeats the same page.
        super.showError(t);
    }

    /**
     * Each return to the foreground restarts the presenter from page 1, so setModel replaces the
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wantedPresenter != null){
            pageNum=1;
            wantedPresenter.setIndex(pageNum);
            wantedPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wantedPresenter != null){
            // Lets the presenter release its work once the screen is gone; the null check covers a
            // destroy before initPresenter ran.
            wantedPresenter.finish();
        }

    }

    /**
     * Request codes REQUEST_CODE_IM and REQUEST_CODE_IM_CONTACT_SEARCH match the contact page and
     * contact search launched in initView. A picked contact is passed back to this screen's caller
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent is ignored, and the list stays open.
        if (RESULT_OK==resultCode&&data!=null){
            if (requestCode==Constant.REQUEST_CODE_IM||requestCode==Constant.REQUEST_CODE_IM_CONTACT_SEARCH){
                setResult(RESULT_OK,data);
                finish();
            }

        }
    }
}
