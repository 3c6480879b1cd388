/*
 * Stops the pull-to-refresh layout from taking gestures while the user drags the advert pager. Any
 * move disables it; lifting or cancelling the touch enables it again. Touch-down is ignored, so
 * refresh stays on until the finger actually moves.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.advert.ui.AdvertView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 禁止刷新
 *
 */
class GoodsListTouchListener implements AdvertView.OnViewPagerTouchListener {

	final NewStoreGoodsListActivity activity;
	
	GoodsListTouchListener(NewStoreGoodsListActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void OnTouchDown(View v, MotionEvent event) {

	}

	@Override
	public void OnTouchMove(View v, MotionEvent event) {
		activity.mSrLayout.setEnabled(false);
	}

	@Override
	public void OnTouchUp(View v, MotionEvent event) {
		activity.mSrLayout.setEnabled(true);
	}

	@Override
	public void OnTouchCancel(View v, MotionEvent event) {
		activity.mSrLayout.setEnabled(true);
	}

};
