/*
 * Shows a paged list of received bonus-type surprises, optionally limited to one year. onCreate
 * reads the year extra, builds the toolbar and views, then asks the presenter for the first page
 * of GET_DATA_LIMIT items. The presenter reports progress through pending and cleanPending and
 * delivers pages to gotReceivedSurprises. Pull-to-refresh sets mIsRefreshData so the next page
 * replaces the list, while scrolling down to the last row asks for the next page, using the
 * current item count as the offset. The adapter's load status (0 idle or more to load, 1 loading,
 * 2 all loaded) decides whether a further page may be requested.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.presenter.SurprisesPresenter;
import com.nd.module_birthdaywishes.presenter2.SurprisesPresenterImpl;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesBaseLoadMoreAdapter;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesRedenvelopeAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 红包列表
 */
public class BirthdayWishesRedenvelopeActivity extends BaseBirthdayWishesActivity
        implements SwipeRefreshLayout.OnRefreshListener,SurprisesPresenter.SurprisesView,
        BirthdayWishesBaseLoadMoreAdapter.OnItemClickListener{

    /**
     * start() only puts this extra when the year is non-empty, so otherwise initExtras leaves
     * mYear null and null is passed as the year to the presenter.
     */
    public static final String BUNDLEKEY_SURPRISE_YEAR = "BundleKey_SurpriseYear";//年份缺省为空表示查询全部年份



    /**
     * Page size, sent as a string both for the first page and for every further page.
     */
    private static final int GET_DATA_LIMIT = 20;

    private Toolbar mToolbar;
    private SwipeRefreshLayout mSrLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private BirthdayWishesRedenvelopeAdapter mAdapter;
    private ScrollView mSvEmptyView;

    /**
     * Items received so far; its size is the offset of the next page and is compared with
     * mTotalRedenvelope to tell whether more exist.
     */
    private ArrayList<BirthdayWishesSurprise> mSurprises;
    private SurprisesPresenter mBirthdayWishesSurprisePresenterImpl;
    /**
     * True while the next result must replace the list (first load or pull-to-refresh);
     * gotReceivedSurprises clears the list once and resets it.
     */
    private boolean mIsRefreshData;
    /**
     * Taken from each response; it stays 0 until the first page arrives, so load-more cannot fire
     * earlier because size < 0 is false.
     */
    private int mTotalRedenvelope;//红包总数


    private String mYear;

    public BirthdayWishesRedenvelopeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initExtras must run before initData so mYear is set for the first request, and initViews
     * before it because the callbacks use mSurprises, mAdapter and mSrLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_redenvelope);
        initExtras();
        initToolbar();
        initViews();
        initData();
    }

    private void initData() {
        mIsRefreshData = true;
        mBirthdayWishesSurprisePresenterImpl = new SurprisesPresenterImpl(this);
        // First page: the offset argument is null and the limit is "20".
        mBirthdayWishesSurprisePresenterImpl.loadSurprises(BirthdayWishesSurpriseType.BONUS.getStringValue()
                , mYear
                , null
                , null
                , null
                , Integer.toString(GET_DATA_LIMIT));
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mYear = extras.getString(BUNDLEKEY_SURPRISE_YEAR,null);
        }
    }

    private void initToolbar(){
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.birthdaywishes_surprise_bonus);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews(){
        mSurprises = new ArrayList<>();
        mSrLayout = (SwipeRefreshLayout)findViewById(R.id.srl_birthdaywishes_redenvelope_container);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.birthdaywishes_bless_swipe_refresh_scheme_color));
        mSrLayout.setOnRefreshListener(this);
        mSrLayout.setProgressViewOffset(true,0,getResources().getDimensionPixelSize(R.dimen.birthdaywishes_srlayout_offset));

        mRecyclerView = (RecyclerView)findViewById(R.id.rv_birthdaywishes_redenvelope);
        mAdapter = new BirthdayWishesRedenvelopeAdapter(this,mSurprises);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Both the list and the empty view start hidden, and neither shows until the first
        // response picks one.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 0: 空闲, 1: 加载中
                if (mAdapter.getmLoadStatus() == 0 && (mLinearLayoutManager.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition()) && (dy > 0) && (mSurprises != null) && (mSurprises.size() < mTotalRedenvelope)) {
                    // Marked as loading before the request so that further onScrolled events send
                    // no duplicate request.
                    mAdapter.setmLoadStatus(1);
                    mBirthdayWishesSurprisePresenterImpl.loadSurprises(BirthdayWishesSurpriseType.BONUS.getStringValue()
                            , mYear
                            , null
                            , null
                            , Integer.toString(mSurprises.size())
                            , Integer.toString(GET_DATA_LIMIT));
                }
            }
        });

        mSvEmptyView = (ScrollView)findViewById(R.id.sv_empty_view);
        mSvEmptyView.setVisibility(View.GONE);

    }

    public static void start(Context context, @Nullable String year){
        Intent intent = new Intent(context,BirthdayWishesRedenvelopeActivity.class);
        // Null or empty years are left out, so the screen lists all years.
        if(!TextUtils.isEmpty(year)){
            intent.putExtra(BirthdayWishesRedenvelopeActivity.BUNDLEKEY_SURPRISE_YEAR,year);
        }
        context.startActivity(intent);
    }


    @Override
    public void cleanPending() {
        // Stops the spinner that pending() started.
        mSrLayout.setRefreshing(false);
    }

    public void loading(boolean isLoading) {

    }

    @Override
    public void errorToast(String stringId) {
    }

    public void toast(int stringId) {

    }

    public void gotSurprises(BirthdayWishesSurprises surprises) {
    }

    @Override
    public void gotReceivedSurprises(BirthdayWishesSurprises surprises) {
        // Clears exactly once per refresh, before appending, so the old rows are dropped only when
        // new data has arrived.
        if(mIsRefreshData){
            mSurprises.clear();
            mIsRefreshData = false;
        }
        // A null response or null item list keeps the old total and appends nothing, but the
        // refresh flag is still consumed.
        if(surprises != null && surprises.getItems() != null){
            mSurprises.addAll(surprises.getItems());
            mTotalRedenvelope = surprises.getTotal();
        }
        // 0: 还有更多, 2: 已全部加载
        if(mSurprises != null && mSurprises.size() < mTotalRedenvelope){
            mAdapter.setmLoadStatus(0);
        }else{
            mAdapter.setmLoadStatus(2);
        }

        // After a refresh that returns no items the empty view replaces the list.
        if(mSurprises == null || mSurprises.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            mSvEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mSvEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void gotSentSurprises(BirthdayWishesSurprises surprises) {
    }

    @Override
    public void onRefresh() {
        // The flag makes the reply replace the list, and resetting the status to 0 lets load-more
        // work again after a list was fully loaded.
        mIsRefreshData = true;
        mAdapter.setmLoadStatus(0);
        mBirthdayWishesSurprisePresenterImpl.loadSurprises(BirthdayWishesSurpriseType.BONUS.getStringValue(), mYear, null, null,null,Integer.toString(GET_DATA_LIMIT));
    }

    @Override
    public void pending() {
        mSrLayout.setRefreshing(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the event still reaches super.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClickListenr(int position) {
        //点击item
    }
}
