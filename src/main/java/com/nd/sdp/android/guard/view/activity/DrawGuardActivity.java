/*
 * Performs one guard draw as soon as the presenter is created, then plays the result animation.
 * DrawGuardPresenter reports back through showDrawProgress, hideDrawProgress and
 * onDrawGuardResult. On success the shared guard list store is flagged for refresh and a
 * DrawOneAnimView is placed in the animation container. On failure the message is toasted and the
 * screen goes back. The back key is ignored while the animation plays and closes the animation
 * once it has ended.
 */
package com.nd.sdp.android.guard.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.presenter.impl.DrawGuardPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IDrawGuardView;
import com.nd.sdp.android.guard.view.custom.drawguard.DrawOneAnimView;
import com.nd.sdp.android.guard.view.custom.market.DrawLoadDialog;

public class DrawGuardActivity extends LoadAndRetryActivity implements IDrawGuardView {

	private DrawGuardPresenter mPresenter;

	private DrawLoadDialog mDrawLoadDialog;

	private DrawOneAnimView mDrawOneAnimView;

	private RelativeLayout mDrawAnimRv;

	/**
	 * True from the animation's start until its onAnimEnd callback; meanwhile back presses are
	 * consumed.
	 */
	private boolean mIsDrawAnim = false;
    private View rlytbg;

    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_draw_bg);
    }

    @Override
	protected void initPresenter() {
		mPresenter = new DrawGuardPresenter(this);
		// The draw is requested as soon as the presenter exists; no user action starts it on this
		// screen.
		mPresenter.doDrawGuard();
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.guard_draw_guard_activity);
	}

	@Override
	protected void initView() {
		setToolBarTitle(R.string.guard_draw_guard_title);
		initDrawLoadDialog();
		mDrawAnimRv = (RelativeLayout) findViewById(R.id.guard_draw_anim_rv);

	}

	private void initDrawLoadDialog() {
		mDrawLoadDialog = new DrawLoadDialog(this, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDrawLoadDialog != null) {
			mDrawLoadDialog.dismiss();
			mDrawLoadDialog = null;
		}
		if (mDrawOneAnimView != null) {
			mDrawOneAnimView.destroy();
			mDrawOneAnimView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An empty container means no animation has been shown yet, so back leaves at once.
			if (mDrawAnimRv.getChildCount() == 0) {
				handleBackEvent();
				return true;
			}
			if (mIsDrawAnim) {
				return true;
			}
			// Once the animation has ended, back asks the view to close, and its onClose callback
			// hides the container and leaves.
			View view = mDrawAnimRv.getChildAt(0);
			if (view instanceof DrawOneAnimView) {
				mDrawOneAnimView.doClose();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showDrawProgress() {
		if (mDrawLoadDialog != null) {
			mDrawLoadDialog.show();
		}
	}

	@Override
	public void hideDrawProgress() {
		if (mDrawLoadDialog != null) {
			mDrawLoadDialog.dismiss();
		}
	}

	@Override
	public void onDrawGuardResult(boolean isSuccess, GuardInfo guardInfo, String msg) {
		if (isSuccess && guardInfo != null) {
			GuardListDataStore.getInstance().setNeedRefresh(true);
			ToastUtil.showToast(this, R.string.guard_draw_success);
			doDrawAnim(guardInfo);
		} else {
			ToastUtil.showToast(this, msg);
			// A failed draw, or a success without a guard, leaves the screen because there is
			// nothing to animate.
			handleBackEvent();
		}
	}

	/**
	 * 开始执行动画
	 */
	private void doDrawAnim(GuardInfo guardInfo) {
		DrawOneAnimView animView = getDrawAnimView();
		if (animView != null) {
			try {
				// The flag is set before start so a back press during the animation is ignored.
				mIsDrawAnim = true;
				animView.start();
				animView.setGuardInfo(guardInfo);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取动画View
	 * @return DrawOneAnimView
	 */
	private DrawOneAnimView getDrawAnimView() {
		if (mDrawOneAnimView != null) {
			// A cached view is reset and reused; it is already in the container with its listener
			// attached.
			mDrawOneAnimView.reset();
			return mDrawOneAnimView;
		} else {
			mDrawOneAnimView = new DrawOneAnimView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			// The container is cleared so the new view is its only child, which onKeyDown reads at
			// index 0.
			mDrawAnimRv.removeAllViews();
			mDrawAnimRv.addView(mDrawOneAnimView, params);
			mDrawAnimRv.setVisibility(View.VISIBLE);

			mDrawOneAnimView.setOnAnimListener(new DrawOneAnimView.OnDrawOneAnimListener() {
				@Override
				public void onAnimStart() {

				}

				@Override
				public void onAnimEnd() {
					mIsDrawAnim = false;
				}

				@Override
				public void onClose() {
					mDrawAnimRv.setVisibility(View.GONE);
					handleBackEvent();
				}
			});

			return mDrawOneAnimView;
		}
	}
}
