/*
 * Base activity that runs a fixed onCreate sequence, finds shared loading, error, empty and
 * content views by fixed ids, and uses showView to show one of them while hiding the rest.
 * Subclasses supply the layout, background, views, events and presenter through abstract hooks,
 * which run only after the four state views and the toolbar have been looked up. getMsg and
 * getSellMsg turn a failure into display text by mapping server error codes to string resources,
 * and they cache resolved ids in the shared errors map. Each created activity is kept in a
 * process-wide stack of weak references so finishAllActivities can close them all, and onDestroy
 * removes it again.
 */
package com.nd.sdp.android.guard.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class LoadAndRetryActivity extends SocialBaseCompatActivity {

	protected View mLoadingView;
	protected View mRetryView;
	protected View mContentView;
	protected View mEmptyView;
	protected TextView mErrorInfoTv;
	protected TextView mEmptyTopInfoTv;
	protected TextView mEmptyInfoTv;
	protected ImageView mEmptyImg;
	protected Button mRetryBtn;
	public Context context;
	protected Toolbar mTitleBarView;

	/*
	 * 出错码与字符串资源id的缓存
	 */
	protected Map<String, Integer> errors = new HashMap<String, Integer>();
	/**
	 * Only reset to false in onDestroy; nothing else shown here sets it.
	 */
	protected boolean dealing = false;

	/**
	 * 是否是一级页面
	 */
	protected boolean mIsFirstGradePage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so a subclass hook acts before the base class's own creation
		// logic.
		onPreCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		// The window background is removed; the subclass's setBg hook supplies what is drawn
		// behind the layout.
		getWindow().setBackgroundDrawable(null);
		context = this;
		// The layout must be set before the lookups that follow, because findViewById finds
		// nothing until the layout holds those ids. Null checks elsewhere let a layout leave some
		// of these views out.
		setContentView();
		setBg();
		initLoadAndRetryView();
		initToolBar();
		initView();
		initEvent();
		initPresenter();
		// Registered last, after every hook has run.
		ActivityStack.INSTANCE.push(this);
	}

    protected void initToolBar() {
        // A page counts as first-grade only when the "firstPage" extra has exactly the value
        // "firstPage". A missing extra gives null and so false, which shows the up arrow.
        mIsFirstGradePage = "firstPage".equals(getIntent().getStringExtra("firstPage"));
        mTitleBarView = (Toolbar) findViewById(R.id.guard_title_bar);
        if (mTitleBarView != null) {
            setSupportActionBar(mTitleBarView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            // Toolbar navigation goes through handleBackEvent, so a subclass can override it; by
            // default it just finishes.
            mTitleBarView.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackEvent();
                }
            });
        }

    }

    protected void setToolBarTitle(String title) {
        if (mTitleBarView != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected void setToolBarTitle(int titleId) {
        // A zero or negative id is ignored rather than passed to getString.
        if (mTitleBarView != null && titleId > 0) {
            getSupportActionBar().setTitle(getString(titleId));
        }
    }

    protected void handleBackEvent() {
        finish();
    }

	protected void onPreCreate(Bundle savedInstanceState) {

	}

	// 设置layout
	protected abstract void setContentView();

	// 加载虚拟背景
	protected abstract void setBg();

	protected abstract void initView();

	protected abstract void initEvent();

	protected abstract void initPresenter();

	protected void initLoadAndRetryView() {
		mLoadingView = this.findViewById(R.id.guard_flyt_base_loading);
		mRetryView = this.findViewById(R.id.guard_rlyt_base_error);
		mContentView = this.findViewById(R.id.guard_content);
		mEmptyView = this.findViewById(R.id.guard_flyt_base_empty);
		mErrorInfoTv = (TextView) this.findViewById(R.id.guard_tv_error);
		mRetryBtn = (Button) this.findViewById(R.id.guard_btn_retry);
		mEmptyInfoTv = (TextView) this.findViewById(R.id.guard_base_empty_msg);
		mEmptyTopInfoTv = (TextView) this.findViewById(R.id.guard_base_empty_top_msg);
		mEmptyImg = (ImageView) this.findViewById(R.id.guard_base_empty_img);
	}

	/**
	 * Switches to the retry view and shows getMsg's text, falling back to the generic load-error
	 * string.
	 */
	protected void showError(Throwable t) {
		showView(mRetryView);
		String message = getString(R.string.guard_load_error);
		message = getMsg(t, message);
		if (mEmptyImg != null) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg,
					ImageLoaderConfig.getLocalPhotoImageOptions());
		}
		if (mErrorInfoTv != null) {
			mErrorInfoTv.setText(message);
			mErrorInfoTv.setVisibility(View.VISIBLE);
			// When the error text view exists, the empty-state heading and image are hidden so
			// only the message is visible.
			if (mEmptyTopInfoTv != null) {
				mEmptyTopInfoTv.setVisibility(View.GONE);
			}
			if (mEmptyImg != null) {
				mEmptyImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns defultMsg unless t is non-null with a non-empty message. A non-DaoException yields
	 * its own message. A DaoException with extra info yields a mapped string only when its code
	 * matches a resource; otherwise it keeps the default, not t's message. For example,
	 * "GUARD/PEOPLE_NOT_EXISTS" becomes "guard_people_not_exists" and is looked up as a string
	 * resource name. Without extra info, four network status codes map to fixed strings, and any
	 * other status keeps the default.
	 */
	protected String getMsg(Throwable t, String defultMsg) {
		String message = defultMsg;
		if (t != null && !TextUtils.isEmpty(t.getMessage())) {
			if (t instanceof DaoException) {
				ExtraErrorInfo extraErrorInfo = ((DaoException) t).getExtraErrorInfo();
				if (extraErrorInfo != null) {
					String code = extraErrorInfo.getCode();
					if (code != null) {
						code = code.toLowerCase();
						// Only codes containing both "guard" and "/" are mapped. The slash is
						// replaced because resource names cannot contain it.
						if (code.contains("guard") && code.contains("/")) {
							code = code.replace("/", "_");
							int errorMessageId;
							Resources res = getResources();
							if (errors.containsKey(code)) {
								errorMessageId = errors.get(code);
							} else {
								// getIdentifier returns 0 when no string has that name. Such
								// misses are not cached, so they are looked up again on every
								// call.
								errorMessageId = res.getIdentifier(code, "string", getPackageName());
								if (errorMessageId > 0) {
									errors.put(code, errorMessageId);
								}
							}
							if (errorMessageId > 0) {
								message = res.getString(errorMessageId);
							}
						}
					}
				} else {
					Status status = ((DaoException) t).getStatus();
					if (status != null) {
						int code = status.getCode();
						if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
							message = getString(R.string.guard_error_get_user_activity_status);
						} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
							message = getString(R.string.waf_status_network_connection_timeout);
						} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
							message = getString(R.string.waf_status_cancel_by_interceptor);
						} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
							message = getString(R.string.waf_status_unknown_error);
						}
					}
				}
			} else {
				message = t.getMessage();
			}
		}
		return message;
	}

	/**
	 * Same mapping as getMsg, except that "guard_people_not_exists" is looked up as
	 * "guard_people_not_exists_sell". It is also cached under that suffixed key, so it does not
	 * clash with getMsg's entry.
	 */
	protected String getSellMsg(Throwable t, String defultMsg) {
		String message = defultMsg;
		if (t != null && !TextUtils.isEmpty(t.getMessage())) {
			if (t instanceof DaoException) {
				ExtraErrorInfo extraErrorInfo = ((DaoException) t).getExtraErrorInfo();
				if (extraErrorInfo != null) {
					String code = extraErrorInfo.getCode();
					if (code != null) {
						code = code.toLowerCase();
						if (code.contains("guard") && code.contains("/")) {
							code = code.replace("/", "_");

							if (code.equals("guard_people_not_exists")) {
								code += "_sell";
							}

							int errorMessageId;
							Resources res = getResources();
							if (errors.containsKey(code)) {
								errorMessageId = errors.get(code);
							} else {
								errorMessageId = res.getIdentifier(code, "string", getPackageName());
								if (errorMessageId > 0) {
									errors.put(code, errorMessageId);
								}
							}
							if (errorMessageId > 0) {
								message = res.getString(errorMessageId);
							}
						}
					}
				} else {
					Status status = ((DaoException) t).getStatus();
					if (status != null) {
						int code = status.getCode();
						if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
							message = getString(R.string.guard_error_get_user_activity_status);
						} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
							message = getString(R.string.waf_status_network_connection_timeout);
						} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
							message = getString(R.string.waf_status_cancel_by_interceptor);
						} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
							message = getString(R.string.waf_status_unknown_error);
						}
					}
				}
			} else {
				message = t.getMessage();
			}
		}
		return message;
	}

	/**
	 * Compares by reference with the four state views. A null argument, or any other view, changes
	 * nothing. Missing state views are skipped when hiding.
	 */
	protected void showView(View view) {
		if (view != null) {
			if (view == mLoadingView) {
				mLoadingView.setVisibility(View.VISIBLE);
				if (mRetryView != null) {
					mRetryView.setVisibility(View.GONE);
				}
				if (mContentView != null) {
					mContentView.setVisibility(View.GONE);
				}
				if (mEmptyView != null) {
					mEmptyView.setVisibility(View.GONE);
				}
			} else if (view == mRetryView) {
				mRetryView.setVisibility(View.VISIBLE);
				if (mLoadingView != null) {
					mLoadingView.setVisibility(View.GONE);
				}
				if (mContentView != null) {
					mContentView.setVisibility(View.GONE);
				}
				if (mEmptyView != null) {
					mEmptyView.setVisibility(View.GONE);
				}
			} else if (view == mContentView) {
				mContentView.setVisibility(View.VISIBLE);
				if (mLoadingView != null) {
					mLoadingView.setVisibility(View.GONE);
				}
				if (mRetryView != null) {
					mRetryView.setVisibility(View.GONE);
				}
				if (mEmptyView != null) {
					mEmptyView.setVisibility(View.GONE);
				}
			} else if (view == mEmptyView) {
				mEmptyView.setVisibility(View.VISIBLE);
				if (mLoadingView != null) {
					mLoadingView.setVisibility(View.GONE);
				}
				if (mRetryView != null) {
					mRetryView.setVisibility(View.GONE);
				}
				if (mContentView != null) {
					mContentView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown. If finishAll already cleared the stack, the
		// remove finds nothing.
		ActivityStack.INSTANCE.remove(this);
		dealing = false;
		super.onDestroy();
	}

	protected void finishAllActivities() {
		ActivityStack.INSTANCE.finishAll();
	}

	/**
	 * Looks only at the single most recent running task. Returns true only when that task's top
	 * activity belongs to another package, and false when the list is null or empty.
	 */
	public boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Class that keeps a list of active activities.
	 */
	private enum ActivityStack {
		/**
		 * A single enum constant holds one stack shared by every activity of this base class in
		 * the process. Weak references stop the stack from keeping activities alive.
		 */
		INSTANCE;
		private final Stack<WeakReference<Activity>> stack = new Stack<WeakReference<Activity>>();

		/**
		 * Adds the specified activity to the activity stack.
		 *
		 * @param activity to be added
		 */
		private void push(Activity activity) {
			WeakReference<Activity> ref = new WeakReference<>(activity);
			stack.push(ref);
		}

		/**
		 * Removes the specified activity from the activity stack.
		 *
		 * @param activity to be removed
		 */
		private void remove(Activity activity) {
			// Scans from the top and removes only the first entry whose referent is this activity.
			// Entries whose activity has been garbage-collected return null, never match, and stay
			// until finishAll clears the stack.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get() == activity) {
					stack.remove(i);
					break;
				}
			}
		}

		/**
		 * Finishes all the activities in the stack.
		 */
		private void finishAll() {
			for (WeakReference<Activity> activityRef : stack) {
				// A reference cleared by the garbage collector gives null and is skipped.
				Activity activity = activityRef.get();
				if (activity != null) {
					activity.finish();
				}
			}
			// Clearing means a remove called from the finished activities' onDestroy finds
			// nothing to do.
			stack.clear();
		}
	}

}
