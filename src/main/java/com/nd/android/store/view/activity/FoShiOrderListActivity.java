package com.nd.android.store.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.presenter.FoShiOrderListPresenter;
import com.nd.android.store.view.activity.view.FoShiOrderListView;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.FoShiOrdersFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Lists the user's orders in four tabs backed by one ViewPager. Under an Arabic locale the pages
 * are added in reverse, so every position-based lookup here has to account for that order.
 */
public class FoShiOrderListActivity extends NewStoreBaseActivity
        implements FoShiOrderListView, FoShiOrdersFragment.ActivityCallBack, ISocialLoginListener {

    int mSelectedTabPosition;
    FoShiOrderListPresenter mFoShiOrderListPresenter;
    private boolean mIsFirstLoad = true;
    private TabLayout mTabLayout;
    private LinearLayout mContentView;
    private LinearLayout mEmptyView;
    private TextView mHomeBtn;

    private ViewPager mMainViewPager;
    private BaseFragmentPageAdapter mAdapter;

    private EventReceiver mEventReceiver = new OrderListEventReceiver(this);

    public FoShiOrderListActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs and only the class reference to
        // Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_foshi_mine);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTabLayout = (TabLayout) findViewById(R.id.tl_foshi_order_list);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mContentView = (LinearLayout) findViewById(R.id.ll_foshi_mine_content);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_foshi_mine_empty_view);
        mHomeBtn = (TextView) findViewById(R.id.tv_foshi_mine_to_home);
        mHomeBtn.setOnClickListener(new OrderListGoodsClickListener(this));
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        mMainViewPager = (ViewPager) findViewById(R.id.vp_foshi_order_content);
        //ViewPager的缓存的预加载
        mMainViewPager.setOffscreenPageLimit(4);

        mAdapter = new BaseFragmentPageAdapter(this);
        // The arguments are the order types each fragment loads; the completed tab uses 6, not 3.
        FoShiOrdersFragment rituals = FoShiOrdersFragment.getInstance(0);
        FoShiOrdersFragment ongoing = FoShiOrdersFragment.getInstance(1);
        FoShiOrdersFragment review = FoShiOrdersFragment.getInstance(2);
        FoShiOrdersFragment completed = FoShiOrdersFragment.getInstance(6);
        // Reversed for Arabic so position 0 holds completed and position 3 holds rituals;
        // getCurrentFragmentType undoes this mapping.
        if (StoreUtils.isArabicLocale()) {
            mAdapter.addFragment(completed);
            mAdapter.addFragment(review);
            mAdapter.addFragment(ongoing);
            mAdapter.addFragment(rituals);
        } else {
            mAdapter.addFragment(rituals);
            mAdapter.addFragment(ongoing);
            mAdapter.addFragment(review);
            mAdapter.addFragment(completed);
        }
        mMainViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mMainViewPager);
        // Must follow setupWithViewPager, which recreates the tabs from the adapter and would
        // discard custom views set earlier.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(initTabView(i));
            }
        }
        if (StoreUtils.isArabicLocale()) {
            // Both branches open on the rituals page, which is the last position under Arabic and
            // the first otherwise.
            mMainViewPager.setCurrentItem(mAdapter.getCount() - 1);
        } else {
            mMainViewPager.setCurrentItem(0);
        }
        // Added after the initial setCurrentItem, so that first selection is not delivered to this
        // listener.
        mTabLayout.addOnTabSelectedListener(new OrderListTabSelectedListener(this));
        EventBus.registerReceiver(mEventReceiver);
        mFoShiOrderListPresenter = new FoShiOrderListPresenter();
        // The view must be attached before the two requests below, which report back through it.
        mFoShiOrderListPresenter.onViewAttach(this);
        mFoShiOrderListPresenter.getFoShiUnreadStatus();
        mFoShiOrderListPresenter.getFoShiUnReadFeedbacks();
    }

    /**
     * Maps a tab position to its title. The Arabic branch lists the titles in the reverse of the
     * other branch, and any position above 3 falls back to the rituals title.
     */
    private String getTabTitle(int index) {
        String tabTitle;
        if (StoreUtils.isArabicLocale()) {
            switch (index) {
                case 0:
                    tabTitle = getString(R.string.store_foshi_complete);
                    break;
                case 1:
                    tabTitle = getString(R.string.store_foshi_ongoing);
                    break;
                case 2:
                    tabTitle = getString(R.string.store_foshi_review);
                    break;
                case 3:
                    tabTitle = getString(R.string.store_foshi_rituals);
                    break;
                default:
                    tabTitle = getString(R.string.store_foshi_rituals);
            }
        } else {
            switch (index) {
                case 0:
                    tabTitle = getString(R.string.store_foshi_rituals);
                    break;
                case 1:
                    tabTitle = getString(R.string.store_foshi_review);
                    break;
                case 2:
                    tabTitle = getString(R.string.store_foshi_ongoing);
                    break;
                case 3:
                    tabTitle = getString(R.string.store_foshi_has_completed);
                    break;
                default:
                    tabTitle = getString(R.string.store_foshi_rituals);
            }
        }
        return tabTitle;
    }

    /**
     * Only position 0 starts in the focus colour; every other tab keeps the layout's default
     * colour until updateTabView changes it.
     */
    private View initTabView(int position) {
        View tabView = LayoutInflater
                .from(getApplicationContext()).inflate(R.layout.foshi_order_list_tab_item_view, null);
        TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_item_text);
        tvTabTitle.setText(getTabTitle(position));
        if (0 == position) {
            //设置第一个Tab默认选中
            tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.store_foshi_mine_tab_text_color_focus));
        }
        return tabView;
    }

    /**
     * 更新自定义TabLayout的布局显示
     *
     * @param from 原来选中的Tab，需置为默认色
     * @param to   现在选中的Tab，需置为选中色
     */
    final void updateTabView(int from, int to) {
        // Nothing to recolour when the selection has not moved.
        if (from == to) {
            return;
        }
        TabLayout.Tab fromTab = mTabLayout.getTabAt(from);
        if (fromTab != null) {
            View customView = fromTab.getCustomView();
            if (customView != null) {
                TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_item_text);
                tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.store_foshi_mine_tab_text_color_default));
            }
        }

        TabLayout.Tab toTab = mTabLayout.getTabAt(to);
        if (toTab != null) {
            View customView = toTab.getCustomView();
            if (customView != null) {
                TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_item_text);
                tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.store_foshi_mine_tab_text_color_focus));
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateTabRedDot(String[] redDots) {
        // Clearing first makes each call reflect only the given array; an empty or null array
        // leaves every dot hidden.
        hideAllTabRedDot();
        if (redDots != null && redDots.length != 0) {
            //有未读时第一个Tab显示小红点
            showTabRedDot(0);
            for (String aRedDot : redDots) {
                try {
                    // Entry "0" marks tab 1, "1" or "2" mark tab 2, and "3" marks tab 3; other
                    // numbers are ignored.
                    switch (Integer.valueOf(aRedDot)) {
                        case 0:
                            showTabRedDot(1);
                            break;
                        case 1:
                        case 2:
                            showTabRedDot(2);
                            break;
                        case 3:
                            showTabRedDot(3);
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    // Non-numeric and null entries both land here, because Integer.valueOf throws
                    // NumberFormatException for them; the loop then continues with the next entry.
                    Logger.e("FoShiOrderListActivity", e.getMessage());
                }
            }
        }
    }

    @Override
    public void showTabRedDot(int position) {
        // An out-of-range position makes getTabAt return null, so the call does nothing.
        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                ImageView ivTabUnread = (ImageView) customView.findViewById(R.id.iv_tab_item_unread);
                ivTabUnread.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideTabRedDot(int position) {
        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                ImageView ivTabUnread = (ImageView) customView.findViewById(R.id.iv_tab_item_unread);
                ivTabUnread.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideAllTabRedDot() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                if (customView != null) {
                    ImageView ivTabUnread = (ImageView) customView.findViewById(R.id.iv_tab_item_unread);
                    ivTabUnread.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updateRedDot(HashMap<String, String> messageMap) {
        // Forwards to every fragment in the adapter, not just the visible one.
        ArrayList<Fragment> fragments = mAdapter.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FoShiOrdersFragment) {
                    FoShiOrdersFragment foShiOrdersFragment = (FoShiOrdersFragment) fragment;
                    foShiOrdersFragment.updateRedDot(messageMap);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already requested the unread status, so the first resume skips it and only
        // later resumes refresh it.
        if (!mIsFirstLoad) {
            mFoShiOrderListPresenter.getFoShiUnreadStatus();
        } else {
            mIsFirstLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches both registrations in onCreate; leaving either in place would keep references to
        // this finished activity.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
        EventBus.unregisterReceiver(mEventReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onLogin() {
        //不关心登录成功情况
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void hasNoApplyFoShi() {
        // When the user has no orders, the empty view replaces the whole tab content.
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCurrentFragmentType() {
        // Returns the logical tab index 0–3, not the fragment type. Under Arabic with four pages,
        // current item 3 gives 4 - 3 - 1 = 0.
        return StoreUtils.isArabicLocale() ? mAdapter.getCount() - mMainViewPager.getCurrentItem() - 1 : mMainViewPager.getCurrentItem();
    }
}
