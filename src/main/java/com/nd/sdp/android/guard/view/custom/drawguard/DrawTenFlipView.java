/*
 * Flips this layout over its vertical axis to swap a front view for a back view. Callers pass both
 * sides through the chained setters, and reset() puts a given view in as the only child.
 * toggleFlip() then runs one 500 ms decelerating rotationY animation on the layout, from 0 to -180
 * degrees. When the rotation reaches -90 degrees and the layout is edge-on, the update listener
 * replaces the child with the back view.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class DrawTenFlipView extends LinearLayout {

    private Context mContext;
    private Animator mAnimator;

    private View mView;
    private View mFlipView;

    public DrawTenFlipView(Context context) {
        this(context, null);

    }

    public DrawTenFlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawTenFlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Built once here, so every toggleFlip() call restarts this same animator.
        mAnimator = OnFlipAnimator();
    }

    public DrawTenFlipView setDrawable(View view) {
        this.mView = view;
        return this;
    }

    public DrawTenFlipView setFlippedDrawable(View view) {
        this.mFlipView = view;
        // The layout itself ends at -180 degrees, and this opposite turn cancels it, so the back
        // side's content is not drawn mirrored.
        mFlipView.setRotationY(180);
        return this;
    }

    /**
     * A null view leaves the current child in place; any other view becomes the only child, for
     * example to show the front side again.
     */
    public DrawTenFlipView reset(View view) {
        if (view != null) {
            setView(view);
        }
        return this;
    }

    private Animator OnFlipAnimator() {
        PropertyValuesHolder pRotationY = PropertyValuesHolder.ofFloat("rotationY", 0.0f, -90.0f, -180.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pRotationY);
        final DrawTenFlipView flipLayout = this;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Past the halfway point, swap in the back side once
                if (value <= -90.0f) {
                    // The back view must be a DrawTenCardView or this cast throws. The check
                    // against the first child makes the swap happen on the first frame at or past
                    // -90 degrees only, not on every frame after it.
                    DrawTenCardView cardView = (DrawTenCardView) mFlipView;
                    if (!cardView.equals(flipLayout.getChildAt(0))) {
                        setView(mFlipView);
                    }
                }

            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public Animator getAnimator() {
        return mAnimator;
    }

    public void toggleFlip() {
        if (mAnimator != null) {
            mAnimator.start();
        }
    }

    private void setView(View view) {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Removing every child first keeps exactly one side attached, so the new view replaces the
        // old one rather than stacking beside it.
        removeAllViews();
        addView(view, params);
    }
}
