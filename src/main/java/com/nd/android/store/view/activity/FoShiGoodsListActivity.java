/*
 * Shows a store screen of goods split into tag tabs over a ViewPager, with an advert banner, two
 * wallet balances and pull-to-refresh. initView finds the views and attaches a
 * FoShiGoodsListPresenter. initEvent then wires the listeners and builds the refresh listener, and
 * after that initData asks the presenter for adverts and tags. The contract callbacks
 * showAdvertise, showTagTitle, showPblInfo and refreshComplete put loaded data on screen, and
 * showGoodsList rebuilds the pager adapter while reusing the tab title views kept in mTitles. The
 * tab and page listeners share mTitles, mPagerAdapter and curSelectTag to keep exactly one title
 * highlighted. Guests register for a login broadcast, and onLogin drops the cached pages and
 * reloads everything.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.social.advert.entity.AdvertClickActionBean;
import com.nd.android.social.advert.listener.OnAdvertItemClickListener;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.social.advert.ui.AdvertViewPager;
import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.AmountFormatter;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.contract.FoShiGoodsListContract;
import com.nd.android.store.view.activity.presenter.FoShiGoodsListPresenter;
import com.nd.android.store.view.adapter.GoodsPagerAdapter2;
import com.nd.android.store.view.fragment.FoShiGoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class FoShiGoodsListActivity extends NewStoreBaseActivity implements FoShiGoodsListContract.View{

    private Toolbar mToolbar;
    SwipeRefreshLayout mSrLayout;
    private TextView mTvGold;
    private TextView mTvGoldName;
    private TextView mTvNDGoldenName;
    private TextView mTvNDGolden;
    TabLayout mTlTagTitle;
    ViewPager mVpGoodsPages;
    private AdvertView mAdvertView;
    private LinearLayout mLlScoreLayout;

    /**
     * Last tag list handed to showTagTitle; it may be null.
     */
    TagsInfoList mTagsInfoList;
    /**
     * Custom tab title views, created lazily in showGoodsList. The list only grows, so views are
     * reused when tags are reloaded and index i matches tab i.
     */
    ArrayList<TextView> mTitles;
    /**
     * Null until the first tag list is shown, and set back to null in onLogin; both selection
     * listeners do nothing while it is null.
     */
    GoodsPagerAdapter2 mPagerAdapter;
    FoShiGoodsListPresenter mFoShiGoodsListPresenter;
    /**
     * Text of the highlighted tab title, updated by showGoodsList and by both selection listeners.
     */
    String curSelectTag;
    /**
     * Shop id passed to each tag load, both from initData and from the refresh listener.
     */
    int shopId=1;

    public FoShiGoodsListActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the
        // constructor refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner once a load ends.
        mSrLayout.setRefreshing(false);
    }

    @Override
    public void onLogin() {
        // 登录后更新广告参数
        User loginMan = UCManager.getInstance().getCurrentUser().getUser();
        // Advert links get the user's uid and display name; initEvent runs the same setup for
        // users already logged in.
        if (loginMan != null) {
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = loginMan.getUid();
            urlParamValue.displayName = UserHelper.getUserDisplayName(loginMan);
            mAdvertView.setUrlParamValue(urlParamValue);
        }
        // 清理下viewPagerAdapter缓存的fragment
        if (mPagerAdapter != null) {
            // Each fragment the adapter tagged is removed in one transaction, and
            // commitAllowingStateLoss lets this run even after the activity state has been saved.
            // Dropping mPagerAdapter makes the next showGoodsList build fresh pages.
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<String> fragmentTagList = mPagerAdapter.getFragmentTags();
            for (int i = 0, len = fragmentTagList.size(); i < len; i++) {
                ft.remove(getSupportFragmentManager().findFragmentByTag(fragmentTagList.get(i)));
            }
            ft.commitAllowingStateLoss();
            mPagerAdapter = null;
        }

        // Reuses the pull-to-refresh path to reload tags, balances and adverts; mOnRefreshListener
        // is built in initEvent, so this relies on onCreate having run.
        mOnRefreshListener.onRefresh();
    }

    @Override
    public void onLoginCancel() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Balances are reloaded each time the screen comes back to the front, for example after
        // returning from a detail screen.
        mFoShiGoodsListPresenter.loadPblInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key and listener used in onCreate.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        //销毁当前activity
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    @RbacUpdate(componentIds = "com.nd.social.socialshop")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_goods_list_new_activity);
        // Records a page-view event before the views are built.
        EventStatistics.getInstance().recordEvent(this,"social_shop_goodsList_view");
        initView();
        //注册登录监听
        if (UCManager.getInstance().isGuest()) {
            // Only a guest registers here; for a user already logged in, initEvent fills the
            // advert parameters directly.
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast",this);
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_buddhism_service);
        // When the launching intent carries "true" under this extra, the up arrow is hidden.
        String curson =  getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER");
        if("true".equals(curson) && getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.store_foshi_mine_tab_text_color_focus)); // 设置刷新动画颜色
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mSrLayout.setEnabled(verticalOffset >= 0); // 当appBarLayout当期偏移量不为0时，禁止swipeRefreshLayout响应下拉刷新
            }
        });

        mTvGold = (TextView) findViewById(R.id.tv_goods_list_score);
        mTvGoldName = (TextView) findViewById(R.id.tv_gold);
        // Unit names come from the wallet config keyed by channel; showPblInfo sets them again
        // together with the amounts.
        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        mTvNDGolden = (TextView) findViewById(R.id.tv_goods_list_ndgolden);
        mTvNDGoldenName = (TextView) findViewById(R.id.tv_net_dragon_money);
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        mVpGoodsPages = (ViewPager) findViewById(R.id.vp_store_goods_page);
        mAdvertView = (AdvertView) findViewById(R.id.ad_store_goods_list);
        mLlScoreLayout = (LinearLayout)findViewById(R.id.ll_goods_list_score_layout);
        // Scrollable mode lets any number of tags fit by scrolling the tab strip.
        mTlTagTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        mFoShiGoodsListPresenter = new FoShiGoodsListPresenter();
        // The presenter must be attached before initEvent and initData, since both of them call
        // it.
        mFoShiGoodsListPresenter.onViewAttach(this);
        initEvent();
        initData();
    }


    private void initEvent() {
        mTlTagTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab can be selected before showGoodsList has built the adapter and titles;
                // such events are ignored.
                if (mPagerAdapter == null || mTitles == null) {
                    return;
                }
                int curSelectPosition = tab.getPosition();
                // The selected title gets the focus color and all others turn black; for example,
                // selecting tab 2 of 4 colors index 2 and resets 0, 1 and 3.
                for (int i = 0; i < mTitles.size(); i++) {
                    int color = Color.BLACK;
                    if (i == curSelectPosition) {
                        color = CommonSkinUtils.getColor(FoShiGoodsListActivity.this, R.color
                                .store_foshi_mine_tab_text_color_focus);
                        curSelectTag = mTitles.get(i).getText().toString();
                    }
                    mTitles.get(i).setTextColor(color);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mVpGoodsPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the tab recoloring for swipes, so a swipe and a tap end in the same
                // highlighted state.
                if (mPagerAdapter == null || mTitles == null) {
                    return;
                }
                for (int i = 0; i < mTitles.size(); i++) {
                    int color = Color.BLACK;
                    if (i == position) {
                        color = CommonSkinUtils.getColor(FoShiGoodsListActivity.this, R.color
                                .store_foshi_mine_tab_text_color_focus);
                        curSelectTag = mTitles.get(i).getText().toString();
                    }
                    mTitles.get(i).setTextColor(color);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mVpGoodsPages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the pager, the refresh layout may not intercept, so a
                // sideways swipe with slight downward drift is not taken as a pull; the lock is
                // lifted on up or cancel.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mSrLayout.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSrLayout.requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Returning false leaves the touch with the pager, so paging still works.
                return false;
            }
        });
        // 登陆后，传入登陆用户的信息
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null) {
            User loginMan = UCManager.getInstance().getCurrentUser().getUser();
            if (loginMan != null) {
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                urlParamValue.toUid = loginMan.getUid();
                urlParamValue.displayName = UserHelper.getUserDisplayName(loginMan);
                mAdvertView.setUrlParamValue(urlParamValue);
            }
        }
        mAdvertView.setOnViewPagerScroll(new AdvertViewPager.OnViewPagerClickListener() {
            @Override public void onPagerItemDownListener(boolean down) {
                // Same intercept lock for the advert carousel: while one of its items is held
                // down, the refresh layout does not take the drag.
                mSrLayout.requestDisallowInterceptTouchEvent(down);
            }
        });
        mAdvertView.setOnAdvertItemDefaultClickedListener(new OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClicked(final AdvertClickActionBean advertClickActionBean) {
                StoreUtils.onClick(advertClickActionBean, new StoreUtils.OnStatusListener() {
                    @Override
                    public void onFinish(int result) {

                        // Only a successful status from StoreUtils.onClick opens the advert
                        // target; any exception thrown by FoShiAdvertHelper is caught and ignored.
                        if (result == StoreUtils.STATUS_FINISH_SUCCESS) {
                            try {
                                FoShiAdvertHelper.onAdvertClick(FoShiGoodsListActivity.this, advertClickActionBean, null);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onException(Exception ex) {

                    }
                });
            }
        });
        mAdvertView.setAdvertIndicatorPointBgRes(R.drawable.foshi_advert_indicator_point_selector);
        // Kept in a field so onLogin can trigger the same reload as a pull; it reloads tags,
        // balances and adverts together.
        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFoShiGoodsListPresenter.loadTagsInfo(shopId);
                mFoShiGoodsListPresenter.loadPblInfo();

                mFoShiGoodsListPresenter.loadAdvertise();
            }
        };
        mSrLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    private  void initData() {
        // The first load fetches adverts and tags only; balances come from onResume, which follows
        // onCreate.
        mFoShiGoodsListPresenter.loadAdvertise();
        mFoShiGoodsListPresenter.loadTagsInfo(shopId);
    }

    @Override
    public void showAdvertise() {
        // Asks the banner to load its adverts asynchronously for the given keys.
        mAdvertView.refreshAsync("OBS", "obs");
    }

    @Override
    public boolean isScoreLayoutVisable() {
        // INVISIBLE and GONE both count as hidden.
        if (mLlScoreLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void showTagTitle(TagsInfoList tagsInfoList) {
        mTagsInfoList = tagsInfoList;
        if (mTitles == null) {
            mTitles = new ArrayList<TextView>();
        }
        List<GoodsTagInfo> tagInfoList = null;
        // A null list or null items both become an empty list, so showGoodsList then builds an
        // adapter with no tabs.
        if (mTagsInfoList != null) {
            tagInfoList = mTagsInfoList.getItems();
        }
        if (tagInfoList == null) {
            tagInfoList = new ArrayList<>(0);
        }
        // In an Arabic locale the tags are reversed so they read right to left; showGoodsList then
        // opens the last page, which holds the first tag.
        if(StoreUtils.isArabicLocale()){
            Collections.reverse(tagInfoList);
        }
        showGoodsList(tagInfoList);
    }

    @Override public void showPblInfo(int ndGolden, int gold) {
        // Amounts pass through AmountFormatter before display.
        mTvNDGolden.setText(AmountFormatter.formatAmount(ndGolden));
        mTvGold.setText(AmountFormatter.formatAmount(gold));

        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
    }

    public void showGoodsList(List<GoodsTagInfo> tagsInfoList) {
        // A new adapter is built on every call, so the pages match the latest tag list.
        mPagerAdapter = new GoodsPagerAdapter2(getSupportFragmentManager(), tagsInfoList,
                FoShiGoodsListActivity.this);

        mVpGoodsPages.setAdapter(mPagerAdapter);

        // setupWithViewPager creates one tab per adapter page and replaces any earlier tabs, so
        // the tab count below reflects this adapter.
        mTlTagTitle.setupWithViewPager(mVpGoodsPages);

        // Only missing title views are created: with 3 views kept and 5 tabs, 2 more are added;
        // with 7 kept and 3 tabs, the first 3 are reused and the rest stay unused.
        if (mTlTagTitle.getTabCount() > mTitles.size()) {
            int num = mTlTagTitle.getTabCount() - mTitles.size();
            for (int i = 0;i < num;i++) {
                TextView view = (TextView) mPagerAdapter.createTabTitleView(FoShiGoodsListActivity.this);
                mTitles.add(view);
            }
        }

        // Each tab gets its reused view as a custom view, with the tag name set. This indexes
        // tagsInfoList by tab position, so it expects one tab per tag.
        for (int i = 0, len = mTlTagTitle.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = mTlTagTitle.getTabAt(i);
            TextView tabTitle = mTitles.get(i);
            tabTitle.setText(tagsInfoList.get(i).getName());
            tab.setCustomView(tabTitle);
        }

        // The first title starts highlighted because a new adapter opens on page 0.
        if (mTitles.size() > 0) {
            int selectColor = CommonSkinUtils.getColor(FoShiGoodsListActivity.this, R.color
                    .store_foshi_mine_tab_text_color_focus);
            mTitles.get(0).setTextColor(selectColor);
            curSelectTag = mTitles.get(0).getText().toString();
        }
        if (StoreUtils.isArabicLocale() && mPagerAdapter.getCount() > 0) {
            // For example, with 5 reversed tags this moves to page 4; the page change listener
            // then moves the highlight from title 0 to title 4.
            mVpGoodsPages.setCurrentItem(mPagerAdapter.getCount() - 1);
        }
    }

    /** Every page fragment of the tags, made now or later by the pager, opens the tapped service. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FoShiGoodsListFragment) {
            ((FoShiGoodsListFragment) fragment).setItemClickListener(new GoodsItemClickListener(this));
        }
    }

    final void gotoFoshiGoodsDetail(String goodsType, String goodsId) {
        // Both type and id must be non-empty, neither null nor ""; otherwise nothing opens.
        if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsType)) {
            return;
        }
        FoShiGoodsDetailActivity.start(this, goodsType, goodsId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加菜单项
        getMenuInflater().inflate(R.menu.store_search_group, menu);
        MenuItem menuSearch = menu.findItem(R.id.store_menu_search);
        // The search icon is taken from the skin.
        setMenuIconFromSkin(menuSearch, R.drawable.general_top_icon_search_android);
        // The buy-record item in the shared menu is hidden on this screen.
        menu.findItem(R.id.store_menu_buyrecord).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Other items, including the up arrow, return false and fall through to default handling.
        if (item.getItemId() == R.id.store_menu_search) {
            gotToSeach();
            return true;
        } 
        return false;
    }
    
    /**
     * Marked with RbacCheck for the shop component's search bar code.
     */
    @RbacCheck(componentId = "com.nd.social.socialshop", code = "com.nd.social.socialshop.search_bar")
    private void gotToSeach() {
        Intent it = new Intent(this, NewStoreSearchActivity.class);
        // Shop id 1 is passed as a literal, matching the default value of shopId.
        it.putExtra("shop_id", 1);
        startActivity(it);
    }


}
