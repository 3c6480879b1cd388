/*
 * Common base for vote screens. onCreate sets the context fields, requests runtime permissions,
 * hides the soft keyboard and restores scope type, scope id and biz type. It then reads the
 * first-page flag, builds the progress dialog and lastly calls the subclass hook afterCreate.
 * Scope values come from the saved-state bundle on recreation and from the launching intent
 * otherwise, and onSaveInstanceState writes them back under the same keys. Toolbar navigation and
 * cancelling the progress dialog both route into handleBackEvent, which finishes the activity
 * unless overridden.
 */
package com.nd.sdp.android.ndvote.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.util.DialogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public abstract class BaseActivity extends SocialBaseCompatActivity {

	// context
	public Context mContext;

	protected Context mAppContext;

	/**
	 * Both stay null when neither the saved state nor the intent carries them.
	 */
	protected String mScopeId;
	protected String mBizType;

	protected CircleLoadDialog mDialog = null;
	/**
	 * These keys serve both as intent extra names and as saved-state keys, so launchers must use
	 * the same strings.
	 */
	private static final String SCOPE_TYPE_ON_SATE_INSTANCE = "scopeType";
	private static final String SCOPE_ID_ON_SATE_INSTANCE = "scopeId";
	private static final String BIZ_TYPE_ON_SATE_INSTANCE = "bizType";

	/**
	 * True only when the intent extra "firsPage" equals exactly "true"; it hides the toolbar up
	 * arrow.
	 */
	protected boolean mIsFirstGradePage = false;
	/**
	 * Falls back to 1 whenever the bundle or intent has no value.
	 */
	protected int mScopeType = 1;

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mAppContext = getApplicationContext();
		requestPermission();
		// The keyboard starts hidden and the window resizes when it appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//从缓存恢复资源对象
		if(savedInstanceState != null){
			// On recreation the values come only from the bundle; the intent is read only on a
			// fresh start.
			mScopeType = savedInstanceState.getInt(SCOPE_TYPE_ON_SATE_INSTANCE,1);
			mScopeId = savedInstanceState.getString(SCOPE_ID_ON_SATE_INSTANCE);
			mBizType = savedInstanceState.getString(BIZ_TYPE_ON_SATE_INSTANCE);
		}else {
			mScopeType = getIntent().getIntExtra(SCOPE_TYPE_ON_SATE_INSTANCE,1);
			mScopeId = getIntent().getStringExtra(SCOPE_ID_ON_SATE_INSTANCE);
			mBizType = getIntent().getStringExtra(BIZ_TYPE_ON_SATE_INSTANCE);
		}
		// Unlike the scope values, this flag is read from the intent even on recreation, under the
		// exact key "firsPage".
		String isFirstGradePageValue = getIntent().getStringExtra(
				"firsPage");
		if (!TextUtils.isEmpty(isFirstGradePageValue)
				&& isFirstGradePageValue.equals("true")) {
			mIsFirstGradePage = true;
		}
		// The dialog is built before afterCreate, so mDialog is already non-null when subclass
		// setup runs.
		initProgressDialog();
		afterCreate(savedInstanceState);
	}

	/**
	 * activity初始化完成
     */
	protected abstract void afterCreate(Bundle savedInstanceState);

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog before the activity is torn down.
		DialogUtils.dismissDialog(mDialog);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VoteAnalytics.trackPageResume();
		// Paired with trackPagePause and trackPageEnd in onPause, each keyed by the concrete
		// subclass name.
		VoteAnalytics.trackPageStart(getClass());
	}

	@Override
	protected void onPause() {
		super.onPause();
		VoteAnalytics.trackPagePause();
		VoteAnalytics.trackPageEnd(getClass());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.w(this.getClass().getName(),"onSaveInstanceState");
		outState.putInt(SCOPE_TYPE_ON_SATE_INSTANCE,mScopeType);
		// Null or empty strings are not written, so a restore reads them back as null.
		if(!TextUtils.isEmpty(mBizType)){
			outState.putString(BIZ_TYPE_ON_SATE_INSTANCE,mBizType);
		}
		if(!TextUtils.isEmpty(mScopeId)){
			outState.putString(SCOPE_ID_ON_SATE_INSTANCE,mScopeId);
		}
	}

	/**
	 * 查找资源
     */
	@SuppressWarnings("unchecked")
	protected <T> T findView(int viewId) {
		// Unchecked cast: the caller's target type decides the view type, and a mismatch shows up
		// as a ClassCastException at the assignment.
		return (T) findViewById(viewId);
	}

	/**
	 * 对话框创建
	 * */
	protected void initProgressDialog() {
		// Built once; later calls keep the existing dialog.
		if (mDialog == null) {
			mDialog = new CircleLoadDialog.Builder()
					.setDialogDimen(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT).setMessage(0)
					.setCanceable(true)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onCancel(DialogInterface dialog) {
							// The dialog is cancelable, so cancelling it, for example with the
							// back key, goes through OnProgressDialogCancelEvent and by default
							// closes the activity.
							OnProgressDialogCancelEvent();
						}
					}).build(this);
		}

	}

	/**
	 * 对话框取消事件
	 * */
	protected void OnProgressDialogCancelEvent() {
		// Subclasses can override this to react differently to a cancelled load.
		handleBackEvent();
	}

	protected Toolbar initTitleView(String title) {
		// Expects a Toolbar with id R.id.toolbar in the content view, which must be set before
		// this call.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is shown on every page except a first-grade page.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
		setTitle(title);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				handleBackEvent();
			}
		});
		return toolbar;

	}

	protected void setTitle(String title) {
		// A null or empty title leaves the current title unchanged.
		if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * 返回事件
	 * */
	public void handleBackEvent() {
		finish();
	}

	public void requestPermission() {
        // Asks for camera, contacts, phone-state and external-storage permissions on every
        // onCreate.
        PermissionUtil.request(this, new OnPermissionResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Activity activity) {

            }

            @Override
            public void onFailure(Activity activity) {

            }
        }, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
	}

}
