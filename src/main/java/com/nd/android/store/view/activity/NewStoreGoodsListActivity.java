/*
 * Shows the store's goods list: a toolbar, an advert banner, scrollable tag tabs tied to a
 * ViewPager of goods pages and, for signed-in users, a wallet balance view placed at the top of
 * the app bar. onCreate runs through the RBAC update aspect, which reaches onCreate_aroundBody0
 * via a closure; that body sets the layout, then iniView finds views, iniEvent attaches listeners
 * and iniData starts the advert load and the tag request. onResume refreshes balance and unpaid
 * order data each time the screen returns. onLogin and onWalletConfigLoadComplete rebuild or
 * refresh the pages after account or wallet changes. The search action also passes through an
 * aspect, here a permission check, before the search screen opens.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.view.adapter.GoodsPagerAdapter;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.store.view.menu.BuyRecordMenuProvider;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 商品列表的main activity
 */
public class NewStoreGoodsListActivity extends WalletConfigActivity implements GoodsListFragment.OnRefreshListener, ISocialLoginListener {
    /**
     * Filled once in initStaticParts and shared by every instance; onCreateStaticPart describes
     * onCreate and searchStaticPart describes gotToSeach.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart searchStaticPart = null;
    final String FILTER_UN_PAID = "status eq 0";
    String mLastUnpaidOrderId = "";
    /**
     * Passed by iniData to getTagsList to request the tags of this shop.
     */
    int shopId = 0;
    private View goldLayout;
    private Toolbar mToolbar;
    private AppBarLayout appBarLayout;
    private View mScoreMoneyBreakView;
    BuyRecordMenuProvider mBuyRecordMenuProvider;
    SwipeRefreshLayout mSrLayout;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    TabLayout mTlTagTitle;
    /**
     * Tab title views reused across setTagTitle calls; the list only grows there and is emptied in
     * onDestroy.
     */
    ArrayList<TextView> mTitles;
    /**
     * Null until setTagTitle builds it, and set back to null by onLogin after its fragments are
     * removed, so every user of it checks for null first.
     */
    GoodsPagerAdapter mPagerAdapter;
    ViewPager mVpGoodsPages;
    TagsInfoList mTagsInfoList;
    AdvertView mAdvertView;

    static {
        // Runs once when the class loads, so both static parts exist before any onCreate or
        // gotToSeach builds a join point from them.
        initStaticParts();
    }

    //AspectJ 织入的连接点信息
    private static void initStaticParts() {
        // The factory records the file name and class; each makeSJP call describes one method
        // execution, with its name, declaring type, parameter types and names, and return type,
        // for the aspect to read from the join point.
        Factory factory = new Factory("NewStoreGoodsListActivity.java", NewStoreGoodsListActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.nd.android.store.view.activity.NewStoreGoodsListActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 102);
        searchStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotToSeach", "com.nd.android.store.view.activity.NewStoreGoodsListActivity",
                "", "", "", "void"), 335);
    }

    public NewStoreGoodsListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Real onCreate body, run when the aspect proceeds. It is static, so it reaches the parent
     * onCreate through super$onCreate. The layout must be set before iniView can find views.
     * Guests register under the login broadcast key so that onLogin can rebuild the screen after
     * sign-in.
     */
    static final void onCreate_aroundBody0(NewStoreGoodsListActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.store_goods_list_new_activity);
        EventStatistics.getInstance().recordEvent(activity, "social_shop_goodsList_view");
        activity.iniView();
        if (UCManager.getInstance().isGuest()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", activity);
        }
    }

    //先经过权限更新切面，再执行 onCreate_aroundBody0
    @Override
    @RbacUpdate(componentIds = "com.nd.social.socialshop")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point carries the activity as both this and target, plus the bundle as its
            // one argument.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            RbacAspect aspect = RbacAspect.aspectOf();
            // This array becomes the closure's state, so its order (activity, bundle, join point)
            // is the order the closure reads back.
            Object[] os = {this, savedInstanceState, point};
            aspect.updateRbac(new NewStoreGoodsListActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any checked throwable leave unchanged, so onCreate needs no throws
            // clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same key that onCreate registers for guests.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
        if (mTitles != null) {
            mTitles.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPblInfo does its own guest check; the unpaid count is only requested here, and only
        // for signed-in users.
        getPblInfo();
        if (!UCManager.getInstance().isGuest()) {
            getUnPaidOrderCount();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall);
        //当商店为第一层级activity时不显示返回按钮
        if ("true".equals(getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER"))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        mVpGoodsPages = (ViewPager) findViewById(R.id.vp_store_goods_page);
        mAdvertView = (AdvertView) findViewById(R.id.ad_store_goods_list);
        mScoreMoneyBreakView = findViewById(R.id.view_score_money_break);
        // Scrollable mode keeps any number of tag tabs usable instead of squeezing them into the
        // screen width.
        mTlTagTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Listeners are attached before iniData starts any loading.
        iniEvent();
        iniData();
    }

    private void iniEvent() {
        mTlTagTitle.setOnTabSelectedListener(new TabSelectedListener(NewStoreGoodsListActivity.this));
        mVpGoodsPages.addOnPageChangeListener(new GoodsPageChangeListener(this));
        mVpGoodsPages.setOnTouchListener(new GoodsPagerTouchListener(this));
        // The advert URL parameters get the uid and display name only when a signed-in user with a
        // non-null User exists; onLogin sets the same values for users who sign in later.
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null) {
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (user != null) {
                UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
                value.toUid = user.getUid();
                value.displayName = UserHelper.getUserDisplayName(user);
                mAdvertView.setUrlParamValue(value);
            }
        }
        mAdvertView.setOnViewPagerScroll(new AdvertScrollListener(NewStoreGoodsListActivity.this));
        mAdvertView.setOnAdvertItemDefaultClickedListener(new GoodsAdClickListener(NewStoreGoodsListActivity.this));
        // Kept in a field so onLogin can start the same refresh without a swipe.
        mOnRefreshListener = new GoodsListRefreshListener(NewStoreGoodsListActivity.this);
        mSrLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void iniData() {
        mAdvertView.refreshAsync("SHOP", "shop");
        getTagsList(shopId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the screen before the parent handles the up action.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_search_group, menu);
        setMenuIconFromSkin(menu.findItem(R.id.store_menu_search), R.drawable.general_top_icon_search_android);
        mBuyRecordMenuProvider = (BuyRecordMenuProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.store_menu_buyrecord));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled; other ids return false and are left unhandled here.
        if (item.getItemId() == R.id.store_menu_search) {
            gotToSeach();
            return true;
        }
        return false;
    }

    //先经过权限检查切面，再执行 gotToSeach_aroundBody2
    @RbacCheck(code = "com.nd.social.socialshop.search_bar", componentId = "com.nd.social.socialshop")
    private void gotToSeach() {
        try {
            // This join point carries no arguments, since gotToSeach takes none.
            JoinPoint point = Factory.makeJP(searchStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            // checkRbac receives the closure, and the closure's run is what opens the search
            // screen, so the aspect decides whether the screen opens.
            aspect.checkRbac(new NewStoreGoodsListActivity$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * No shop id is put in the intent, so the search screen reads its default of 0 for "shop_id".
     */
    static final void gotToSeach_aroundBody2(NewStoreGoodsListActivity activity, JoinPoint point) {
        activity.startActivity(new Intent(activity, NewStoreSearchActivity.class));
    }

    /**
     * Builds the pager and tab titles from the tag list. A null list or null items give an empty
     * list and no tabs. Example: three cached title views and five new tabs add two views; two new
     * tabs reuse the first two views and keep the third.
     */
    final void setTagTitle(TagsInfoList tagsInfoList) {
        if (mTitles == null) {
            mTitles = new ArrayList<TextView>();
        }
        List<GoodsTagInfo> tagInfos = null;
        if (tagsInfoList != null) { tagInfos = tagsInfoList.getItems(); }
        if (tagInfos == null) { tagInfos = new ArrayList<GoodsTagInfo>(0);
        }
        if (StoreUtils.isArabicLocale()) {
            // In an Arabic locale the tags are reversed, and the last page is selected at the end
            // so that reading starts from the right.
            Collections.reverse(tagInfos);
        }
        mPagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), tagInfos, NewStoreGoodsListActivity.this);
        mVpGoodsPages.setAdapter(mPagerAdapter);
        // setupWithViewPager recreates the tabs from the adapter, so the custom title views must
        // be applied again afterwards, which the loop below does.
        mTlTagTitle.setupWithViewPager(mVpGoodsPages);
        int oldCout = mTitles.size();
        int newCout = mTlTagTitle.getTabCount();
        //不够用就新增 不会删除旧的 避免重复创建
        if (newCout > oldCout) {
            final int diffPage = newCout - oldCout;
            for (int i = 0; i < diffPage; i++) {
                TextView textView = (TextView) mPagerAdapter.createTabView(NewStoreGoodsListActivity.this);
                mTitles.add(textView);
            }
        }
        final int tabCount = mTlTagTitle.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTlTagTitle.getTabAt(i);
            //复用TextView 防止重复创建
            TextView textView = mTitles.get(i);
            // Relies on the tab count matching the size of tagInfos, since the tabs come from an
            // adapter built on that same list.
            textView.setText(tagInfos.get(i).getName());
            tab.setCustomView(textView);
        }
        if (mTitles.size() > 0) {
            int color = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color.navigation_title_second_pressed_color);
            mTitles.get(0).setTextColor(color);
        }
        if (StoreUtils.isArabicLocale()) {
            // The guard avoids setCurrentItem(-1) when there are no pages.
            if (mPagerAdapter.getCount() > 0) {
                mVpGoodsPages.setCurrentItem(mPagerAdapter.getCount() - 1);
            }
        }
    }

    final void getTagsList(int shopId) {
        // The shopId parameter shadows the field of the same name.
        TagsInfoLoader tagsListCommand = new TagsInfoLoader(NewStoreGoodsListActivity.this, NewStoreGoodsListActivity.this, shopId);
        postCommand(tagsListCommand, new TagsInfoCallback(this, NewStoreGoodsListActivity.this));
    }

    @Override
    public void refreshComplete() {
        // Called by goods fragments through OnRefreshListener to stop the swipe spinner once their
        // reload ends.
        mSrLayout.setRefreshing(false);
    }

    final void getPblInfo() {
        if (!UCManager.getInstance().isGuest()) {
            BalanceManager.getInstance().getBalanceInfo(new GoldBalanceCallback(this));
        }
    }

    /**
     * Holds the activity weakly so a pending balance request does not keep a closed activity
     * alive. The emoney and gold values are not used; the callback only asks the gold layout to
     * update.
     */
    private static class GoldBalanceCallback implements BalanceManager.BalanceCallBack {

        private WeakReference<NewStoreGoodsListActivity> activityRef;

        public GoldBalanceCallback(NewStoreGoodsListActivity activity) {
            activityRef = new WeakReference<>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onGetbalance(int emoney, int gold) {
            NewStoreGoodsListActivity activity = activityRef.get();
            if (activity != null) {
                activity.addOrUpdateGoldLayout();
            }
        }
    }

    private void getUnPaidOrderCount() {
        UnPaidOrderCountCommand unPaidOrderCountCommand = new UnPaidOrderCountCommand(NewStoreGoodsListActivity.this, NewStoreGoodsListActivity.this);
        postCommand(unPaidOrderCountCommand, new UnPaidOrderCountCallback(this, NewStoreGoodsListActivity.this));
    }

    @Override
    public void onLogin() {
        // Assumes the current user is non-null once a login has been reported.
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user != null) {
            UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
            value.toUid = user.getUid();
            value.displayName = UserHelper.getUserDisplayName(user);
            mAdvertView.setUrlParamValue(value);
        }
        addOrUpdateGoldLayout();
        // Every page fragment is removed by tag in one transaction. commitAllowingStateLoss
        // commits even after the state is saved. The adapter is then dropped so the next
        // setTagTitle builds new pages.
        if (mPagerAdapter != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<String> fragmentTags = mPagerAdapter.getFragmentTags();
            int count = fragmentTags.size();
            for (int i = 0; i < count; i++) {
                String tag = fragmentTags.get(i);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            mPagerAdapter = null;
        }
        // Runs the swipe refresh logic directly, reloading the content for the new account.
        mOnRefreshListener.onRefresh();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onWalletConfigLoadComplete() {
        // The gold layout may only now be buildable, because addOrUpdateGoldLayout returns early
        // while the currency config list is empty. Existing pages are then reloaded, and fragments
        // not yet created (null) are skipped.
        if (!UCManager.getInstance().isGuest()) {
            addOrUpdateGoldLayout();
        }
        if (mPagerAdapter != null) {
            final int count = mPagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                GoodsListFragment fragment = mPagerAdapter.getFragment(i);
                if (fragment != null) {
                    fragment.refreshListData();
                }
            }
        }
    }

    /**
     * On the first call with a non-empty currency config, sends the list of currency codes to the
     * "wallet_event_balance_view" event and inserts the returned view at index 0 of the app bar,
     * then shows the divider. Later calls send the existing view back through the same event so it
     * can refresh. If the event returns no view, goldLayout stays null and the next call tries
     * again.
     */
    public void addOrUpdateGoldLayout() {
        if (!StoreComponent.USE_BALANCEVIEW) {
            return;
        }
        if (goldLayout == null) {
            List<WallCurrencyConfig> currencyConfigList = WalletConfigManager.getInstance().getWallCurrencyConfigList();
            if (currencyConfigList == null || currencyConfigList.isEmpty()) {
                return;
            }
            List<String> codes = new ArrayList<>();
            for (WallCurrencyConfig config : currencyConfigList) {
                codes.add(config.getCode());
            }
            MapScriptable<String, Object> parameter = new MapScriptable<>();
            parameter.put("code", codes);
            MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(this, "wallet_event_balance_view", parameter);
            if (scriptables != null && scriptables.length > 0) {
                Object balanceView = scriptables[0].get("view");
                if (balanceView != null && balanceView instanceof View) {
                    goldLayout = (View) balanceView;
                    appBarLayout.addView(goldLayout, 0);
                    mScoreMoneyBreakView.setVisibility(View.VISIBLE);
                    goldLayout.setOnClickListener(new GoldLayoutClickListener(this));
                }
            }
        } else {
            MapScriptable<String, Object> parameter = new MapScriptable<>();
            parameter.put("view", goldLayout);
            AppFactory.instance().triggerEventSync(this, "wallet_event_balance_view", parameter);
        }

    }

    /**
     * T is inferred as RuntimeException at each call, and the cast is erased, so the original
     * throwable is thrown as it is. The return type lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate body access to the parent onCreate, which only an instance method
     * can call through super.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

}
