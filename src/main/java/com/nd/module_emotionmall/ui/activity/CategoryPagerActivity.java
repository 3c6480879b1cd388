/*
 * Builds a tabbed pager whose tabs come from the category list that the presenter loads; a
 * subclass supplies each tab's fragment and the title. onCreate connects the adapter to the
 * categories list, shows the loading view and asks for the categories. showCategories fills the
 * list, hides the loading view and moves to the requested tab. showError shows the retry view
 * instead, and tapping it loads the categories again.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.contract.CategoryContract;
import com.nd.module_emotionmall.ui.presenter.CategoryPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a tab per mall category (GET /categories), one fragment each; the tab shown first
 * is the extra "tab" (an index).
 */
public abstract class CategoryPagerActivity extends EmotionBaseActivity implements CategoryContract.View2 {

    public ViewPager viewPager;
    private TabLayout tabLayout;
    private CategoryContract presenter;
    /**
     * Backs the adapter: getCount, getItem and getPageTitle all read this list, and only
     * showCategories changes it, just before notifyDataSetChanged.
     */
    private final List<ResultGetCategories.Category> categories = new ArrayList<>();

    protected abstract Fragment createFragment(ResultGetCategories.Category category);

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_category_pager);
        initTitleBar();
        titleBar.setTitle(getTitleRes());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createFragment(categories.get(position));
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).name;
            }
        });
        // The tabs take the adapter's page titles, which are the category names.
        tabLayout.setupWithViewPager(viewPager);
        presenter = new CategoryPresenterImpl(this);
        retryView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showLoading();
                // This is the same request as the first load, so a failed load can be retried any
                // number of times.
                presenter.loadCategories(null, 0, 0);
            }
        });
        showLoading();
        presenter.loadCategories(null, 0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategories(ResultGetCategories data) {
        onEmotionsLoaded();
        categories.clear();
        if (data != null && data.getItems() != null) {
            categories.addAll(data.getItems());
        }
        viewPager.getAdapter().notifyDataSetChanged();
        int tab = getIntent().getIntExtra("tab", 0);
        // Index 0 is already the current page, and an index outside the loaded categories is
        // ignored. Example: with 3 categories, tab 5 leaves the first tab showing.
        if (tab > 0 && tab < categories.size()) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    public void showError(String message) {
        showLoadFailed();
        showMessage(message);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
