/*
 * Shows the signed-in user's received birthday blessings for one year, fetching pages of 20
 * through BirthdayWishesApi on an io thread and applying them on the main thread. onCreate reads
 * the year, binds views and wires three triggers: swipe to refresh, scrolling to the list bottom
 * for the next page, and a year-picker dialog. All three go through getBirthdayWishesBlessLogs,
 * and mIsGettingData lets only one request run at a time. mBlessYear is the year requested and
 * shown. A response's bless day can overwrite it, and errors or an empty refresh put back the
 * starting year kept in mCurBlessYear.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessCount;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesBlessListAdapter;
import com.nd.module_birthdaywishes.view.dialog.BirthdayWishesSelectYearDialog;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BirthdayWishesBlessListActivity extends BaseBirthdayWishesActivity {

	/**
	 * Intent extra key for the year to show; read with a default of 0, so an absent extra means
	 * the current year.
	 */
	public static final String BIRTHDAY_YEAR = "BIRTHDAY_YEAR";
	private SwipeRefreshLayout mSflRefresh;
	private ListView mLvBlessList;
	private ImageView iv_avatar;
	private TextView tv_bless_count;
	private TextView tv_year_receive;
	private TextView tv_year;

	private Toolbar mToolbar;
	/**当前年*/
	private int mCurBlessYear;
	/**
	 * Year for the next request and for the header text; set by the year dialog and by a
	 * response's bless day, and reset to mCurBlessYear on failure.
	 */
	private int mBlessYear;
	private BirthdayWishesBlessListAdapter mAdapter;
	/**
	 * True from the start of a request until its success or error callback runs; swipe, scroll and
	 * dialog triggers are ignored while it is set.
	 */
	private boolean mIsGettingData;
	/**
	 * Passes no year extra, so getIntentData falls back to the current calendar year.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, BirthdayWishesBlessListActivity.class);
		context.startActivity(intent);
	}
	/**启动生日祝福兰表页面*/
	public static void launch(Context context, int blessYear) {
		Log.i("Morgan", "BirthdayWishesBlessListActivity launch :: year-->" + blessYear);
		Intent intent = new Intent(context, BirthdayWishesBlessListActivity.class);
		intent.putExtra(BIRTHDAY_YEAR,blessYear);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthdaywishes_activity_bless_list);
		// getIntentData must run before initComponentValue, whose first load reads mBlessYear;
		// initComponent must run before initEvent, which attaches listeners to the views it finds.
		getIntentData();
		initComponent();
		initEvent();
		initComponentValue();
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null) {
			
		} else {
			try {
				mBlessYear = intent.getExtras().getInt(BIRTHDAY_YEAR, 0);
			} catch (Exception e) {
			}
		}
		// A missing extra or a year of 0 or below falls back to the current calendar year.
		// mCurBlessYear keeps the starting year; the error paths copy it back into mBlessYear.
		if (mBlessYear <= 0) {
			Calendar c = Calendar.getInstance();
			mBlessYear = c.get(Calendar.YEAR);
		}
		mCurBlessYear = mBlessYear;
	}
	
	private void initComponent() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(R.string.birthdaywishes_received_blessing);
		//显示返回按钮
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mLvBlessList = (ListView) findViewById(R.id.lv_bless_list);
		mSflRefresh = (SwipeRefreshLayout) findViewById(R.id.srLayout);
		// Scales the spinner in and ends its travel at the action-bar height, so it shows below
		// the toolbar.
		mSflRefresh.setProgressViewOffset(
				true,
				0,
				getResources().getDimensionPixelSize(
						R.dimen.birthdaywishes_action_bar_default_height_material));
		mSflRefresh.setColorSchemeResources(R.color.birthdaywishes_bless_swipe_refresh_scheme_color);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		tv_bless_count = (TextView) findViewById(R.id.tv_bless_count);
		tv_year_receive = (TextView) findViewById(R.id.tv_year_receive);
		tv_year = (TextView) findViewById(R.id.tv_year);
	}

	private void initEvent() {
		// 刷新动作
		mSflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getBirthdayWishesBlessLogs(true);
			}
		});
		mLvBlessList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				//外层使用了SwipeRefreshLayout后，需要用此方法判断列表是否滑动到了最底部
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (mAdapter != null && !mAdapter.isLoadAllData()) {
						getBirthdayWishesBlessLogs(false);
					}
				}
			}
		});
		tv_year.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Calendar c = Calendar.getInstance();				
				int curYear = c.get(Calendar.YEAR);
				int curSelYear = mBlessYear;
				
				// Offers years from 1999 up to the current year, preselecting the year now shown.
				BirthdayWishesSelectYearDialog dialog = new BirthdayWishesSelectYearDialog(getContext(),
						dialogCallback,
						1999,
						curYear,
						curSelYear);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				
			}
		});

	}

	/**
	 * Writes the year line, the count line and the year button from mBlessYear and the given
	 * count.
	 */
	private void initBlessCount(int answerCount){
		tv_year_receive.setText(String.format(getString(R.string.birthdaywishes_year_receive),mBlessYear));
		String tip = String.format(
				getString(R.string.birthdaywishes_bless_count_tip),
				String.valueOf(answerCount));
		SpannableStringBuilder style = new SpannableStringBuilder(tip);
		// Finds the count's digits inside the formatted tip so only they get the larger size; e.g.
		// a count of 12 spans the two characters starting at the first "12" in the tip.
		int start = tip.indexOf(String.valueOf(answerCount));
		int end = start + String.valueOf(answerCount).length();
		// Size 30 in density-independent pixels, because the second argument is true.
		style.setSpan(new AbsoluteSizeSpan(30, true),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_bless_count.setText(style);
		tv_year.setText(String.format(getString(R.string.birthdaywishes_bless_year),mBlessYear));
		
	}
	
	private void initComponentValue() {
		if (mAdapter == null) {
			mAdapter = new BirthdayWishesBlessListAdapter(this);
		}
		mLvBlessList.setAdapter(mAdapter);
		ImageLoaderUtils2.displayUserAvatar(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()), iv_avatar);
		//第一次加载是初始化数据
		initBlessCount(0);
		getBirthdayWishesBlessLogs(true);
	}
	
	private void getBirthdayWishesBlessLogs(final boolean isRefresh) {
		if (!mIsGettingData) {
			mIsGettingData = true;
			mSflRefresh.setRefreshing(true);
			// Copies the year at call time, so a later change to mBlessYear cannot alter a request
			// already in flight.
			final int blessYear = mBlessYear;
			Observable.create(new Observable.OnSubscribe<BirthdayWishesBlessLogs>(){

				private BirthdayWishesBlessLogs mBirthdayWishesBlessLogs;
				@Override
				public void call(Subscriber<? super BirthdayWishesBlessLogs> subscriber) {
					long userId = 0;
					try {
						userId = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
					} catch (AccountException e) {
						Log.e("BWBlessListActivity", "getBirthdayWishesBlessLogs: ", e);
						subscriber.onError(e);
						return;
					}
					// A refresh asks from offset 0; a next-page load starts after the rows the
					// adapter already holds, e.g. 40 rows loaded gives offset 40 and limit 20.
					int offset = 0;
					if (!isRefresh) {
						if (mAdapter.getCount() > 0) {
							offset = mAdapter.getCount();
						}
					}
					try {
						mBirthdayWishesBlessLogs = null;
						mBirthdayWishesBlessLogs = BirthdayWishesApi.getBlessLogs(String.valueOf(userId), blessYear, offset, 20);
						// A null result is turned into an error carrying the generic load-failure
						// text.
						if (mBirthdayWishesBlessLogs == null) {
							Throwable throwable =
									new Throwable(getString(R.string.birthdaywishes_get_blessing_fail));
							subscriber.onError(throwable);
						} else {
							subscriber.onNext(mBirthdayWishesBlessLogs);
						}
					} catch (ResourceException e) {
						Log.e("BWBlessListActivity", "getBirthdayWishesBlessLogs: ", e);
						subscriber.onError(e);
					} finally {
						// Completes the stream after either onNext or onError.
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<BirthdayWishesBlessLogs>(){

				@Override
				public void call(BirthdayWishesBlessLogs blessLogs) {
					// Ignores results once the activity is finishing; onDestroy releases and nulls
					// mAdapter.
					if (BirthdayWishesBlessListActivity.this.isFinishing()) {
						return;
					}
					if (blessLogs != null) {
						if (blessLogs.isAvailable()) {
							tv_bless_count.setText(Integer.toString(blessLogs.getTotal()));
							
							// Passes the page, the server total and isRefresh to the adapter.
							mAdapter.setData(blessLogs.getItems(), blessLogs.getTotal(), isRefresh);
							//更新年份
							if (!TextUtils.isEmpty(blessLogs.getBless_day())) {
								try {
									String year = blessLogs.getBless_day().substring(0, 4);
									if (!TextUtils.isEmpty(year)) {
										mBlessYear = Integer.valueOf(year);
									}
								} catch (NumberFormatException e) {
									Log.e("BWBlessListActivity", "getBirthdayWishesBlessLogs: ", e);
									mBlessYear = 0;
								}
							}
							// Replaces the plain total set above with the full formatted header
							// for the possibly updated year.
							initBlessCount(blessLogs.getTotal());
						} else {
							// An unavailable page on refresh restores the starting year and
							// reports no data; while paging it only reports that nothing more is
							// left.
							if (isRefresh) {
								mBlessYear = mCurBlessYear;
								Toast.makeText(getContext(),
										getString(R.string.birthdaywishes_no_blessing_data),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getContext(),
										getString(R.string.birthdaywishes_no_more_blessing_data),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
					// Clears the guard and stops the spinner even when blessLogs is null.
					mIsGettingData = false;
					refreshComplete();
				}
			}, new Action1<Throwable>() {
				
				@Override
				public void call(Throwable e) {
					if (BirthdayWishesBlessListActivity.this.isFinishing()) {
						return;
					}
					// Restores the starting year so the header and the year dialog do not stay on
					// the year that failed.
					mBlessYear = mCurBlessYear;
					mIsGettingData = false;
					refreshComplete();
					String message = BlessErrorMessageResolver.getErrorMessage(getContext(), e,
							R.string.birthdaywishes_get_blessing_fail);
					// The resolver may return an empty message, in which case no toast is shown.
					if (!TextUtils.isEmpty(message)) {
						Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	private Context getContext(){
		return this;
	}
	
	private void refreshComplete(){
		if (mSflRefresh != null) {
			mSflRefresh.setRefreshing(false);
		}
	}
	
	/**
	 * Orders bless counts by getBless_year, smaller years first.
	 */
	static class SortByYear implements Serializable, Comparator<BirthdayWishesBlessCount> {

		@Override
		public int compare(BirthdayWishesBlessCount lhs,
				BirthdayWishesBlessCount rhs) {
			return lhs.getBless_year() < rhs.getBless_year() ? -1 : 1;
		}
		
	}
	
	/**
	 * An Integer result becomes the year; any result starts a refresh from offset 0, keeping the
	 * current year when the result is not an Integer.
	 */
	private BirthdayWishesSelectYearDialog.BirthdayWishesDialogCallback dialogCallback = new BirthdayWishesSelectYearDialog.BirthdayWishesDialogCallback() {
		
		@Override
		public void onSelect(Object result) {
			if (result instanceof Integer) {
				mBlessYear = ((int) result);
			}
			/**点选事件，默认从头再取*/
			getBirthdayWishesBlessLogs(true);
		}
	};
	@Override
	protected void onDestroy() {
		// Lets the adapter release its resources before the reference is dropped; the async
		// callbacks check isFinishing before touching it.
		if (mAdapter != null) {
			mAdapter.onDestroy();
		}
		mAdapter = null;		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow closes the screen.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	

	
}
