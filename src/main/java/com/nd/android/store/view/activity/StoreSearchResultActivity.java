/*
 * Lists goods matching a keyword as a grid two wide. It builds a name filter from the keyword,
 * then loads through GoodsSummaryLoader and GoodsSummaryCallback posted with postCommand; both are
 * handed this screen and its state fields. Switching the sort checkbox or picking a tag
 * (onTagChosen) calls clearData before loading again, so the new query starts at offset 0 with an
 * empty list. More pages come from the last-item listener, and swipe-to-refresh has its own
 * listener. Tags for the shop are fetched each time the tags label is tapped.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.view.adapter.SearchGoodsAdapter;
import com.nd.android.store.view.itemview.TagPopup;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Goods whose name holds the keyword, 20 at a time, by popularity or by sales, narrowed to one
 * tag if the user picks one. Shop 0 is the shop, shop 1 the temple-service shop.
 */
public class StoreSearchResultActivity extends NewStoreBaseActivity {

    /**
     * The two values mOrderby takes; sale order is used while the sales checkbox is checked.
     */
    private static final String ORDER_BY_SHOW = "show_volume desc";
    private static final String ORDER_BY_SALE = "sale_volume desc";

    int shopId;
    /**
     * 0 until a tag is chosen; passed to every load.
     */
    long mTagId;
    /**
     * Reset to 0 together with mIsEnd by clearData.
     */
    int mOffset;
    boolean mIsEnd;
    /**
     * Cleared by finishLoad.
     */
    boolean mIsLoadingMore;
    String mFilter;
    String mOrderby = ORDER_BY_SHOW;
    GoodsSummaryList mGoodsSummaryList;
    List<GoodsSummaryInfo> mGoodsSummaryInfos;
    List<GoodsTagInfo> mTagInfos;
    TagPopup mTagPopup;
    SearchGoodsAdapter goodsAdapter;
    SwipeRefreshLayout mRelayout;
    RecyclerViewExt mLvGoodsList;
    LinearLayout mLlEmptyLayout;
    CheckBox mCbSaleAmount;
    ImageView mIvPriceTag;
    View mLineView;

    public static void startActivityWithShopId(Activity activity, String keyword, int shopId) {
        Intent intent = new Intent(activity, StoreSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("shop_id", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_search_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String keyword = getIntent().getStringExtra("keyword");
        getSupportActionBar().setTitle(keyword);
        shopId = getIntent().getIntExtra("shop_id", 0);
        // Single quotes are doubled, so a keyword like it's becomes name like 'it''s'; no
        // wildcards are added around the keyword.
        mFilter = "name like '" + keyword.replace("'", "''") + "'";
        mRelayout = (SwipeRefreshLayout) findViewById(R.id.srl_search_result);
        mLvGoodsList = (RecyclerViewExt) findViewById(R.id.rve_search_result);
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);
        mCbSaleAmount = (CheckBox) findViewById(R.id.cb_search_sale_amount);
        CheckBox popular = (CheckBox) findViewById(R.id.cb_search_popular);
        mIvPriceTag = (ImageView) findViewById(R.id.iv_search_popular_tag);
        mLineView = findViewById(R.id.view_search_line);
        goodsAdapter = new SearchGoodsAdapter(this, new SearchResultItemClickListener(this));
        // Two goods per row.
        mLvGoodsList.setLayoutManager(new GridLayoutManager(this, 2));
        mLvGoodsList.setAdapter(goodsAdapter);
        mLvGoodsList.setOnLastItemVisibleListener(new SearchResultLoadMoreListener(this));
        mLvGoodsList.addOnScrollListener(new SearchResultScrollListener(this));
        mRelayout.setOnRefreshListener(new SearchResultRefreshListener(this));
        popular.setOnCheckedChangeListener(new SaleAmountCheckedListener(this));
        mCbSaleAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the new order, then clearData, so the reload starts at offset 0 on an empty
                // list.
                mOrderby = isChecked ? ORDER_BY_SALE : ORDER_BY_SHOW;
                clearData();
                getGoodsList(mTagId);
            }
        });
        findViewById(R.id.tv_search_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags for this shop are fetched on every tap; the callback is handed this screen.
                postCommand(new TagsLoader(StoreSearchResultActivity.this, StoreSearchResultActivity.this, shopId),
                        new TagsCallback(StoreSearchResultActivity.this, StoreSearchResultActivity.this));
            }
        });
        // The first load runs behind the blocking lock.
        lockLoadDataByBlock();
        // mTagId is still 0 here, so the first load has no tag.
        getGoodsList(mTagId);
    }

    final void getGoodsList(long tagId) {
        postCommand(new GoodsSummaryLoader(this, this, tagId), new GoodsSummaryCallback(this, this));
    }

    public void onTagChosen(long tagId) {
        // Same reset-then-load order as the sort switch, so goods from the old tag do not stay in
        // the list.
        mTagId = tagId;
        clearData();
        getGoodsList(mTagId);
    }

    final void clearData() {
        mOffset = 0;
        mIsEnd = false;
        // Also empties the adapter, so no goods from the previous order or tag remain on screen.
        goodsAdapter.clear();
    }

    final void finishLoad() {
        mIsLoadingMore = false;
    }

    final void gotoCommodityDetailActivity(String goodsId) {
        NewStoreGoodsDetailActivity.start(this, goodsId);
    }

    final void gotoFoshiCommodityDetailActivity(String goodsId) {
        FoShiGoodsDetailActivity.start(this, goodsId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
