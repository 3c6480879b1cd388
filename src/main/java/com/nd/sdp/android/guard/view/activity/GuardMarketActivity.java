/*
 * Guard market screen that shows lottery and coin counts and lets the user draw one or ten guards.
 * GuardMarketPresenter loads data in initPresenter and reports back through the IMarketView
 * callbacks: load and draw progress dialogs, counts, messages and draw results. A successful draw
 * flags the shared guard list for refresh and plays a one- or ten-guard animation inside
 * mDrawAnimRv. While an animation runs the back key is blocked, and after it ends back closes the
 * animation before leaving. The search button opens a page for a result whose uid goes to
 * WantToBuyDetailActivity, and the toolbar item opens WantToBuyActivity.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.presenter.impl.GuardMarketPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.custom.drawguard.DrawOneAnimView;
import com.nd.sdp.android.guard.view.custom.drawguard.DrawTenAnimLottieView;
import com.nd.sdp.android.guard.view.custom.market.DrawActionView;
import com.nd.sdp.android.guard.view.custom.market.DrawLoadDialog;
import com.nd.sdp.android.guard.view.custom.market.IMarketView;
import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;

import java.text.DecimalFormat;
import java.util.List;

public class GuardMarketActivity extends LoadAndRetryActivity implements
		IMarketView {

	/**
	 * Request code for the page opened by the search button; onActivityResult acts only on
	 * non-canceled results carrying this code.
	 */
	private static final int REQUEST_CODE_IM = 100;

	private DrawActionView mDrawActionView;
	private TextView mGoldTv;
	private View mSearchView;

	private MenuItem mDoBuyMenu;

	private GuardMarketPresenter mPresenter;
	private GeneralLoadDialog mDialog;

	/** 抽取守护兽动画 **/
	private DrawLoadDialog mDrawLoadDialog;
	private DrawOneAnimView mDrawOneAnimView;
	private DrawTenAnimLottieView mDrawTenAnimView;
	private RelativeLayout mDrawAnimRv;

	/**
	 * True from an animation's start until its end callback; while true and the container holds a
	 * view, back presses are consumed.
	 */
	private boolean mIsDrawAnim = false;
	private static final int DRAW_ONE_COUNT = 1;
	private static final int DRAW_TEN_COUNT = 10;
	/**
	 * When true, handleBackEvent first opens GuardsActivity; the flag is kept across recreation
	 * through the saved instance state.
	 */
	private boolean mIsFromOtherComponent = false;
    private ImageView mLogoImageView;
    private View rlytbg;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state takes priority over the launch extras so the flag survives recreation;
		// with neither present it stays false.
		if (savedInstanceState != null) {
			mIsFromOtherComponent = savedInstanceState.getBoolean("isFromOtherComponent");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mIsFromOtherComponent = bundle.getBoolean("isFromOtherComponent");
			}
		}
	}

    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_draw_bg);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isFromOtherComponent", mIsFromOtherComponent);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new GuardMarketPresenter(this);
		mPresenter.loadData();
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.guard_market_activity);
	}

    @Override
    protected void initView() {
        setToolBarTitle(getString(R.string.guard_market_title));
        initTopView();
        initDrawActionView();
        initLoadDialog();
        initDrawLoadDialog();
        mLogoImageView = (ImageView) findViewById(R.id.logo_iv);
        mDrawAnimRv = (RelativeLayout) findViewById(R.id.guard_draw_anim_rv);
        // A no_guard extra set to true shows a hint toast on entry; it defaults to false.
        boolean isnogurad = getIntent().getBooleanExtra("no_guard", false);
        if (isnogurad) {
        	 ToastUtil.showToast(context, R.string.guard_market_noguard);
        }
       
    }

	private void initTopView() {
		mGoldTv = (TextView) findViewById(R.id.guard_market_gold_tv);
		mSearchView = findViewById(R.id.guard_market_search_tv);
		
		mSearchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is logged for statistics before the page opens for a result.
				StatisticsHelper.collectMarketSearchBtnClicked(getApplicationContext());
                ToPageHelper.toImContactPageForResult(GuardMarketActivity.this, REQUEST_CODE_IM);
			}
		});
	}

	private void initDrawActionView() {
		mDrawActionView = (DrawActionView) findViewById(R.id.draw_action_view);
		mDrawActionView.setListener(new DrawActionView.OnDrawActionListener() {
			@Override
			public void onDrawOneClick() {
				// Both buttons go through the same presenter call; only the draw count differs.
				mPresenter.doDrawGuard(DRAW_ONE_COUNT);
			}

			@Override
			public void onDrawTenClick() {
				mPresenter.doDrawGuard(DRAW_TEN_COUNT);
			}
		});
	}

	private void initLoadDialog() {
		mDialog = new GeneralLoadDialog.Builder()
				 .setDialogDimen(-1, -2) 
				 .setMessage(0) 
				 .setCanceable(true) 
				 .setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Canceling the loading dialog leaves the screen the same way the back key
						// does.
						handleBackEvent();
					};
				}).build(this);
	}

	private void initDrawLoadDialog() {
		mDrawLoadDialog = new DrawLoadDialog(this, null);
	}

	@Override
	protected void onDestroy() {
		// Dialogs and animation views are released before super.onDestroy; the load dialog is
		// dismissed but its field is kept.
		if (mDrawLoadDialog != null) {
			mDrawLoadDialog.dismiss();
			mDrawLoadDialog = null;
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (mDrawOneAnimView != null) {
			mDrawOneAnimView.destroy();
			mDrawOneAnimView = null;
		}
		if (mDrawTenAnimView != null) {
			mDrawTenAnimView.destroy();
			mDrawTenAnimView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An empty animation container means no draw result is on screen, so back leaves at
			// once.
			if (mDrawAnimRv.getChildCount() == 0) {
				handleBackEvent();
				return true;
			}
			if (mIsDrawAnim) {
				return true;
			}
			// The first child's type picks which cached view is asked to close; each close
			// callback then empties the container.
			View view = mDrawAnimRv.getChildAt(0);
			if (view instanceof DrawOneAnimView) {
				mDrawOneAnimView.doClose();
				return true;
			} else if (view instanceof DrawTenAnimLottieView) {
				mDrawTenAnimView.doClose();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is the id that onOptionsItemSelected checks; the item is always shown as an
		// action.
		mDoBuyMenu = menu.add(Menu.NONE,
				Menu.FIRST, 200,
				getString(R.string.guard_want_to_buy));
		mDoBuyMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mDoBuyMenu.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only the want-to-buy item is handled here; any other id goes to the superclass.
        if (item.getItemId() == Menu.FIRST) {
            Intent intent = new Intent(this, WantToBuyActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

	@Override
	public void showLoadProgress() {
		mDialog.show();
	}

	@Override
	public void hideLoadProgress() {
		mDialog.dismiss();
	}

	@Override
	public void showDrawProgress() {
		mDrawLoadDialog.show();
	}

	@Override
	public void hideDrawProgress() {
		mDrawLoadDialog.dismiss();
	}

	@Override
	public void showMsg(String msg) {
		// Null or empty messages are dropped so that no blank toast appears.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showToast(this, msg);
		}
	}

	@Override
	public void setLotteryCount(long count) {
		mDrawActionView.setLotteryCount(count);
	}

	@Override
	public void setGuardCoinCount(long count) {
		showGoldView(count);
	}

	@Override
	public void onDrawOneGuardResult(boolean isSuccess, GuardInfo guardInfo, String msg) {
		// Success needs both the flag and a guard; otherwise the message is toasted and the screen
		// stays open, unlike in DrawGuardActivity.
		if (isSuccess && guardInfo != null) {
			StatisticsHelper.collectDrawLotterySuccess1(getApplicationContext());
			GuardListDataStore.getInstance().setNeedRefresh(true);
			ToastUtil.showToast(this, R.string.guard_draw_success);
			doDrawOneAnim(guardInfo);
		} else {
			ToastUtil.showToast(this, msg);
		}
	}

	@Override
	public void onDrawTenGuardResult(boolean isSuccess,
			List<GuardInfo> guardInfoList, String msg) {
		// An empty list still counts as success here; only a null list falls through to the error
		// toast.
		if (isSuccess && guardInfoList != null) {
			StatisticsHelper.collectDrawLotterySuccess10(getApplicationContext());
			GuardListDataStore.getInstance().setNeedRefresh(true);
			ToastUtil.showToast(this, R.string.guard_draw_success);
			doDrawTenAnim(guardInfoList);
		} else {
			ToastUtil.showToast(this, msg);
		}
	}

	private void showGoldView(long count) {
		// Counts above 999999999 show capped text; smaller ones are grouped in threes, so 1234567
		// shows as 1,234,567.
		if (count > 999999999) {
			mGoldTv.setText("999,999,999+");
		}
		else{
			DecimalFormat df = new DecimalFormat("###,###");
			mGoldTv.setText(df.format(count));
		}
	}

	private void doDrawOneAnim(GuardInfo guardInfo) {
		try {
			// The cached view is added again on each draw, so the close callback or
			// resetDrawAnimState must have removed it first.
			DrawOneAnimView animView = getDrawOneAnimView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			mDrawAnimRv.addView(animView, params);
			mDrawAnimRv.setVisibility(View.VISIBLE);

			if (animView != null) {
				// The flag is set before start so back presses are ignored until onAnimEnd.
				mIsDrawAnim = true;
				animView.start();
				animView.setGuardInfo(guardInfo);
			}
		} catch (OutOfMemoryError e) {
			// Any failure, including running out of memory, undoes the partial setup.
			resetDrawAnimState();
		} catch (Exception e) {
			resetDrawAnimState();
		}
	}

	private void doDrawTenAnim(List<GuardInfo> guardInfoList) {
		try {
			DrawTenAnimLottieView animView = getDrawTenAnimView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			mDrawAnimRv.addView(animView, params);
			mDrawAnimRv.setVisibility(View.VISIBLE);
			// The ten-guard draw hides the logo here, while the single draw hides it from its
			// onAnimStart callback.
			mLogoImageView.setVisibility(View.INVISIBLE);

			if (animView != null) {
				mIsDrawAnim = true;
				// Unlike the single draw, the guard list is handed over before start.
				animView.setGuardInfos(guardInfoList);
				animView.start();
			}
		} catch (OutOfMemoryError e) {
			// A garbage collection is requested before the idle layout is restored.
			System.gc();
			resetDrawAnimState();
		} catch (Exception e) {
			resetDrawAnimState();
		}
	}

	/**
	 * Restores the idle layout: flag cleared, container emptied and hidden, logo shown again.
	 */
	private void resetDrawAnimState() {
		mIsDrawAnim = false;
		mDrawAnimRv.removeAllViews();
		mDrawAnimRv.setVisibility(View.GONE);
		mLogoImageView.setVisibility(View.VISIBLE);
	}

	private DrawOneAnimView getDrawOneAnimView() {
		// A cached view is reset and reused with its listener; unlike DrawGuardActivity, adding it
		// to the container is left to the caller.
		if (mDrawOneAnimView != null) {
			mDrawOneAnimView.reset();
			return mDrawOneAnimView;
		} else {
			mDrawOneAnimView = new DrawOneAnimView(this);
			mDrawOneAnimView.setOnAnimListener(new DrawOneAnimView.OnDrawOneAnimListener() {
				@Override
				public void onAnimStart() {
					mLogoImageView.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimEnd() {
					// Ends the back-key block and shows the logo again once the animation
					// finishes.
					mIsDrawAnim = false;
					mLogoImageView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onClose() {
					// Removing the view lets the next single draw add the cached view again.
					mDrawAnimRv.removeAllViews();
					mDrawAnimRv.setVisibility(View.GONE);
				}
			});
			return mDrawOneAnimView;
		}
	}

	private DrawTenAnimLottieView getDrawTenAnimView() {
		// Same reuse rule as the single-draw view: reset and return the cached instance, or build
		// it once with its listener.
		if (mDrawTenAnimView != null) {
			mDrawTenAnimView.reset();
			return mDrawTenAnimView;
		}
		mDrawTenAnimView = new DrawTenAnimLottieView(this);
		mDrawTenAnimView.setListener(new DrawTenAnimLottieView.OnDrawTenAnimViewListener() {
			@Override
			public void onAnimStart() {

			}

			@Override
			public void onAnimEnd() {
				mIsDrawAnim = false;
			}

			@Override
			public void onClose() {
				// Closing restores the idle layout like resetDrawAnimState, except for the flag,
				// which onAnimEnd has already cleared.
				mDrawAnimRv.removeAllViews();
				mDrawAnimRv.setVisibility(View.GONE);
				mLogoImageView.setVisibility(View.VISIBLE);
			}
		});
		return mDrawTenAnimView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
            if (resultCode != RESULT_CANCELED && data != null && requestCode == REQUEST_CODE_IM) {
            	 String uid = data.getStringExtra("uid");
                 // An empty uid gets an error toast; any other uid opens the want-to-buy detail
                 // screen.
                 if (TextUtils.isEmpty(uid)) {
                     ToastUtil.showToast(this, R.string.guard_error_uid_invalid);
                 } else {

                     Intent intent = new Intent(this, WantToBuyDetailActivity.class);
                     intent.putExtra("uid", uid);
                     startActivity(intent);
                 }
            }
        } catch (Exception e) {
        }
	}
	
	@Override
	protected void handleBackEvent() {
		// When the screen was opened from another component, GuardsActivity is started before the
		// normal back handling.
		if (mIsFromOtherComponent) {
			Intent intent = new Intent(this, GuardsActivity.class);
			startActivity(intent);
		}
		super.handleBackEvent();
	}
}
