// Stand-in: the draggable badge library. A badge dragged farther than its reach disappears
// (onDisappear); a shorter drag springs back (onReset).
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public abstract class GooViewListener implements View.OnTouchListener {

    private final Context mContext;
    private final View mView;
    private final int mColorRes;
    private final float mReach;
    private float mDownX;
    private float mDownY;

    public GooViewListener(Context context, View view, int colorRes) {
        mContext = context;
        mView = view;
        mColorRes = colorRes;
        mReach = 80 * context.getResources().getDisplayMetrics().density;
    }

    public abstract void onDisappear(PointF bubbleCenter);

    public abstract void onReset(boolean dismiss);

    /**
     * Shows the badge again in its place.
     */
    public void reset(boolean dismiss) {
        mView.setTranslationX(0);
        mView.setTranslationY(0);
        if (!dismiss) {
            mView.setVisibility(View.VISIBLE);
        }
        onReset(dismiss);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mView.setTranslationX(event.getRawX() - mDownX);
                mView.setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (Math.sqrt(dx * dx + dy * dy) > mReach) {
                    mView.setVisibility(View.GONE);
                    mView.setTranslationX(0);
                    mView.setTranslationY(0);
                    onDisappear(new PointF(event.getRawX(), event.getRawY()));
                } else {
                    reset(false);
                }
                return true;
            default:
                return false;
        }
    }
}
