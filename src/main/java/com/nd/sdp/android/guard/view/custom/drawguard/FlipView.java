/*
 * Turns itself 180 degrees about one axis over 500 ms. On the first frame at or past 90 degrees it
 * replaces its content with the back view, so the back shows for the second half of the turn.
 * Callers set the back view, axis flags, direction and interpolator, then call toggleFlip; reset
 * clears the container's rotations and can put a chosen view back. The listener hears when each
 * animation starts and ends.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Holds a front and a back view and turns itself over to show the back, swapping the two
 * halfway through the turn. The enabled axes and the direction choose how it turns.
 */
public class FlipView extends FrameLayout {
    public interface OnFlipListener {
        void onFlipStart(FlipView view);

        void onFlipEnd(FlipView view);
    }

    private View mFront;
    private View mBack;
    private OnFlipListener mListener;
    private Interpolator mInterpolator;
    private boolean mRotationX;
    /**
     * Y is on by default; toggleFlip ranks the flags, so X or Z only takes effect once Y is turned
     * off.
     */
    private boolean mRotationY = true;
    private boolean mRotationZ;
    private boolean mReversed;

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlipListener(OnFlipListener listener) {
        mListener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setRotationXEnabled(boolean enabled) {
        mRotationX = enabled;
    }

    public void setRotationYEnabled(boolean enabled) {
        mRotationY = enabled;
    }

    public void setRotationZEnabled(boolean enabled) {
        mRotationZ = enabled;
    }

    public void setRotationReversed(boolean reversed) {
        mReversed = reversed;
    }

    public FlipView setDrawable(View view) {
        mFront = view;
        return this;
    }

    public FlipView setFlippedDrawable(View view) {
        mBack = view;
        return this;
    }

    /** Shows only the given view, unturned. */
    public FlipView reset(View view) {
        // Clears the container's own rotation left by a finished turn; without it, new content
        // would appear turned 180 degrees.
        setRotationX(0);
        setRotationY(0);
        setRotation(0);
        if (view != null) {
            setView(view);
        }
        return this;
    }

    public void toggleFlip() {
        // Reversed turns to -180, the other way round. Every turn starts from 0, so a second
        // toggle starts over rather than turning back.
        final float end = mReversed ? -180f : 180f;
        // Priority is Y, then X, then Z (the plain rotation property). With all three off, it
        // falls back to Y.
        String property = mRotationY ? "rotationY" : mRotationX ? "rotationX" : mRotationZ ? "rotation" : "rotationY";
        final String axis = property;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, 0f, end);
        animator.setDuration(500);
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The absolute angle makes reversed turns swap too; the child check limits the
                // swap to one frame per turn.
                if (Math.abs(value) >= 90f && mBack != null && getChildAt(0) != mBack) {
                    // setView zeroes the back view's own rotations, so it has to run before the
                    // counter-rotation set below.
                    setView(mBack);
                    // A turn about Z leaves the face readable, so the back gets no
                    // counter-rotation in that case.
                    if (!"rotation".equals(axis)) {
                        // Turned half way round, so the back would read mirrored.
                        if ("rotationY".equals(axis)) {
                            mBack.setRotationY(180);
                        } else {
                            mBack.setRotationX(180);
                        }
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onFlipStart(FlipView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onFlipEnd(FlipView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * Leaves the given view as the only child, filling the container. It is first detached from
     * any other parent, because addView throws for a view that already has one. Its own X and Y
     * rotations are cleared.
     */
    private void setView(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setRotationX(0);
        view.setRotationY(0);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
