/*
 * Shows the user's orders in four tabs: a ViewPager holds one OrdersFragment per entry of TITLES,
 * and a TabLayout labels the pages from the same array. In an Arabic locale, both the fragment
 * order and the labels are reversed so the tabs read right to left, and the screen opens on the
 * last index, which is then "all". Tab changes go to OrderTabSelectedListener. The fragments reach
 * the screen through getActivityCallBack, an OrderListCallback built on this activity.
 * mShouldHandlePayResult starts true.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.OrdersFragment;

/**
 * "My orders" of the shop, in four tabs: all, unpaid, to receive, received.
 */
public class OrderListActivity extends NewStoreBaseActivity {

    /** What the order tabs ask of their screen. */
    public interface ActivityCallBack {
        int getCurrentFragmentType();

        boolean shouldHandlePayResult();

        void setShouldHandlePayResult(boolean need);
    }

    private static final int[] TITLES = {R.string.store_order_all, R.string.store_order_wait_pay,
            R.string.store_order_wait_receive, R.string.store_order_received};

    BaseFragmentPageAdapter mAdapter;
    ViewPager mMainViewPager;
    boolean mShouldHandlePayResult = true;
    private final ActivityCallBack mActivityCallBack = new OrderListCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public ActivityCallBack getActivityCallBack() {
        return mActivityCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_my_order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMainViewPager = (ViewPager) findViewById(R.id.vp_order_list);
        // With a limit equal to the page count, all four fragments stay alive off screen, so
        // switching tabs does not rebuild them.
        mMainViewPager.setOffscreenPageLimit(TITLES.length);
        mAdapter = new BaseFragmentPageAdapter(this);
        boolean rtl = StoreUtils.isArabicLocale();
        for (int i = 0; i < TITLES.length; i++) {
            // In RTL, position 0 gets index 3 and position 3 gets index 0; in LTR each position
            // gets its own index.
            mAdapter.addFragment(OrdersFragment.getInstance(rtl ? TITLES.length - 1 - i : i));
        }
        mMainViewPager.setAdapter(mAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_order_list);
        tabs.setupWithViewPager(mMainViewPager);
        for (int i = 0; i < TITLES.length; i++) {
            // Labels are reversed the same way as the fragments above, so each label matches its
            // page.
            tabs.getTabAt(i).setText(TITLES[rtl ? TITLES.length - 1 - i : i]);
        }
        tabs.addOnTabSelectedListener(new OrderTabSelectedListener(this));
        // Opens on the "all" page: index 0, or the last index (3) when reversed.
        mMainViewPager.setCurrentItem(rtl ? TITLES.length - 1 : 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen, then lets the default up handling run.
        finish();
        return super.onSupportNavigateUp();
    }
}
