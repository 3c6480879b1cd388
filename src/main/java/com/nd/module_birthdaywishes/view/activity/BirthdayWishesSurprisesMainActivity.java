/*
 * Starts two independent loads in onCreate: blessing logs for the current calendar year and
 * surprise stats for the current user. The presenter answers each one through its own callback, in
 * either order. The count text is filled from the logs' total. The stats become one portraits view
 * per kind, each given the same year so that its surprises can be opened. Both loads share one
 * progress bar and one empty text.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseStats;
import com.nd.module_birthdaywishes.presenter.BlessLogPresenter;
import com.nd.module_birthdaywishes.presenter2.BlessLogPresenterImpl;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.BirthdayWishesPortraitsView;

import java.util.Calendar;
import java.util.List;

/**
 * My birthday surprises of this year: how many blessings came, and per kind of surprise who sent
 * them (each kind opens its surprises).
 */
public class BirthdayWishesSurprisesMainActivity extends BaseBirthdayWishesActivity implements BlessLogPresenter.BlessLogView {

    private BlessLogPresenterImpl mPresenter;
    private LinearLayout mLlStats;
    private TextView mTvBlessCount;
    private TextView mTvEmpty;
    private ProgressBar mPbLoading;
    /**
     * Taken from the device calendar when the activity is created. It is used both for the logs
     * request and for each stats view, so both agree on the year.
     */
    private final String mYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_surprises_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_received_blessing);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLlStats = (LinearLayout) findViewById(R.id.ll_surprise_stats);
        mTvBlessCount = (TextView) findViewById(R.id.tv_bless_count);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mPresenter = new BlessLogPresenterImpl(this);
        mPresenter.loadBlessLogs(mYear);
        mPresenter.loadSurpriseStats(UserUtils.getCurrentUidString());
    }

    @Override
    public void gotBirthdayWishesBlessLogs(BirthdayWishesBlessLogs logs) {
        // A null result shows a count of 0 instead of failing.
        mTvBlessCount.setText(getString(R.string.birthdaywishes_bless_count_tip, String.valueOf(logs == null ? 0 : logs.getTotal())));
    }

    @Override
    public void gotSurprisesStat(List<BirthdayWishesSurpriseStats> surpriseStats) {
        // Cleared first so that a repeated callback replaces the rows instead of adding to them.
        mLlStats.removeAllViews();
        // With no stats, only the empty text is shown and the row list stays empty.
        if (surpriseStats == null || surpriseStats.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        for (BirthdayWishesSurpriseStats stats : surpriseStats) {
            BirthdayWishesPortraitsView view = new BirthdayWishesPortraitsView(this);
            view.setSurpriseData(stats, mYear);
            mLlStats.addView(view);
        }
    }

    @Override
    public void setErrorView() {
        // Only shows the empty text; any stats rows already added stay in place.
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void pending() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void cleanPending() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void errorToast(String text) {
        ToastUtil.display(this, text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's work so that no callback reaches the destroyed views.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
