/*
 * A GIF view that lives in its own window and can be dragged around the screen by touch, moving
 * that window through WindowManager.updateViewLayout. On touch-down it records the window's
 * starting position and the finger's raw screen point, and each move and the final lift shift the
 * window by the finger's travel from that point. A lift within 10 pixels of the touch-down point
 * on both axes is passed to the listener stored by setOnClickListener. Moving needs two view tags
 * set elsewhere: a weak reference to the host Activity and a show-status Integer equal to 1.
 */
package com.nd.sdp.android.floatingbtn.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.android.floatingbtn.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class FloatGifImageView extends GifImageView {

    private static final String TAG = "updateViewPosition";
    /**
     * 记录小悬浮窗的参数
     */
    private WindowManager.LayoutParams mWindowManagerParams;
    /**
     * Window position captured at touch-down; the finger's travel is added to it on each update.
     */
    private float mParamsX;
    private float mParamsY;

    /**
     * Raw screen point of the touch-down, the origin for both the drag offset and the click test.
     */
    private float mStartX;
    private float mStartY;
    /**
     * Raw screen point of the latest event, refreshed on every touch event before the action is
     * checked.
     */
    private float mTargetX;
    private float mTargetY;

    private View.OnClickListener mClickListener = null;

    public FloatGifImageView(final Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the layout params of the window this view is added to; the touch handling reads and
     * writes them, so they must be set before the first touch.
     */
    public FloatGifImageView(final Context context, WindowManager.LayoutParams wlParams) {
        super(context);
        mWindowManagerParams = wlParams;
    }

    public WindowManager.LayoutParams getmWindowManagerParams() {
        return mWindowManagerParams;
    }

    public void setmWindowManagerParams(WindowManager.LayoutParams mWindowManagerParams) {
        this.mWindowManagerParams = mWindowManagerParams;
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        mTargetX = event.getRawX();
        mTargetY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // rawX minus getX is the view's left edge on screen, and that edge replaces the
                // stored x when the stored x is negative or lies to the right of it. Example: rawX
                // 300 and getX 20 give 280, so a stored x of -5 or 400 becomes 280, while 250 is
                // kept.
                if (mWindowManagerParams.x < 0 || mWindowManagerParams.x > mTargetX - event.getX()) {
                    mParamsX = mTargetX - event.getX();
                } else {
                    mParamsX = mWindowManagerParams.x;
                }
                if (mWindowManagerParams.y < 0 || mWindowManagerParams.y > mTargetY - event.getY()) {
                    mParamsY = mTargetY - event.getY();
                } else {
                    mParamsY = mWindowManagerParams.y;
                }
                mStartX = mTargetX;
                mStartY = mTargetY;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            // Example for the test below: down at (300, 500) and up at (306, 504) is a move of 6
            // and 4 pixels, so the listener fires; a move of 10 pixels on either axis does not.
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                // barely moved: treat as a click
                if (Math.abs(mTargetX - mStartX) < 10 && Math.abs(mTargetY - mStartY) < 10) {
                    if (null != mClickListener) {
                        mClickListener.onClick(this);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 设置点击监听事件
     *
     * @param listener
     */
    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Only stored here and not handed to the superclass, so clicks reach the listener solely
        // through the lift test in onTouchEvent.
        mClickListener = listener;
    }


    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        Activity activity;
        @SuppressWarnings("unchecked")
        WeakReference<Activity> rateFormActivity = (WeakReference<Activity>) getTag(R.id.floating_btn_float_view_activity);
        if (rateFormActivity == null) {
            activity = null;
        } else {
            activity = rateFormActivity.get();
        }
        // A missing tag, a cleared reference or a finishing Activity each stop the move without
        // touching the window.
        if (activity == null || activity.isFinishing()) {
            Logger.w(TAG, "activity finishing?");
            return;
        }

        if (1 != (Integer) getTag(R.id.floating_btn_float_view_show_status)) {
            /**
             * 需要显示出来的情况下才运行接下来的逻辑
             */
            Logger.w(TAG, "btn not show!");
            return;
        }


        // New position is the touch-down position plus the finger's travel, e.g. 280 + (350 - 300)
        // = 330.
        mWindowManagerParams.x = (int) (mParamsX + mTargetX - mStartX);
        mWindowManagerParams.y = (int) (mParamsY + mTargetY - mStartY);
        // The application context's WindowManager relayouts this view's window with the updated
        // params.
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(this, mWindowManagerParams);
    }
}
