/*
 * A warning bar that slides down from above its own top edge while its message fades in, and
 * slides back up before turning GONE. show and dismiss only post messages to a static handler on
 * the main looper, which then runs showView or hideView on the bar carried as the message object.
 * Because of this, both calls may come from any thread and run in posting order. On
 * ICE_CREAM_SANDWICH and later the slide uses ViewPropertyAnimatorCompat and keeps the running
 * animator in mInAnim or mOutAnim until it ends or the view detaches; older versions use anim
 * resources instead.
 */
package com.nd.module_redenvelope.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_redenvelope.R;

public final class TopWarningBar extends LinearLayout {

    /**
     * Slide length in ms; the 180 ms message fade fits inside it.
     */
    private static final int ANIMATION_DURATION = 250;
    private static final int ANIMATION_FADE_DURATION = 180;

    private static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * One handler serves every bar: each message carries its target bar in obj.
     */
    private static final Handler sHandler;
    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;

    static {
        sHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = false;
                switch (msg.what) {
                    case MSG_SHOW:
                        ((TopWarningBar) msg.obj).showView();
                        handled = true;
                        break;

                    case MSG_DISMISS:
                        ((TopWarningBar) msg.obj).hideView();
                        handled = true;
                        break;
                }
                // Unknown message codes return false, so the Handler falls through to its own
                // handleMessage.
                return handled;
            }
        });
    }

    private final Context mContext;
    private TextView mMessageView;
    private ViewPropertyAnimatorCompat mInAnim;
    private ViewPropertyAnimatorCompat mOutAnim;

    public TopWarningBar(Context context) {
        this(context, null);
        // Built in code, so onFinishInflate never runs: its work is done here.
        mMessageView = (TextView) findViewById(R.id.tv_warning_message);
        setVisibility(View.GONE);
    }

    public TopWarningBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setClickable(false);
        // The message view is looked up after this, in onFinishInflate for XML use or in the
        // one-argument constructor for code use.
        LayoutInflater.from(context).inflate(R.layout.redenvelope_layout_warning_bar, this);
    }

    private void animateChildrenIn(int delay, int duration) {
        // Alpha is reset to 0 before animating so the fade always starts fully transparent, even
        // after an interrupted fade-out.
        ViewCompat.setAlpha(mMessageView, 0f);
        ViewCompat.animate(mMessageView).alpha(1f)
                .setDuration(duration)
                .setStartDelay(delay)
                .start();
    }

    private void animateChildrenOut(int delay, int duration) {
        ViewCompat.setAlpha(mMessageView, 1f);
        ViewCompat.animate(mMessageView).alpha(0f)
                .setDuration(duration)
                .setStartDelay(delay)
                .start();
    }

    private void animateViewIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Shifted up by its full height so the bar starts just above its resting place, then
            // slides to translation 0 over 250 ms.
            ViewCompat.setTranslationY(this, -getHeight());
            mInAnim = ViewCompat.animate(this).translationY(0f)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(ANIMATION_DURATION);
            mInAnim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    setVisibility(View.VISIBLE);
                    // The fade starts 250 - 180 = 70 ms after the slide begins, so the message
                    // becomes fully opaque just as the slide ends.
                    animateChildrenIn(ANIMATION_DURATION - ANIMATION_FADE_DURATION, ANIMATION_FADE_DURATION);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // Clearing the listener and the field marks the slide-in as finished.
                    if (mInAnim != null) {
                        mInAnim.setListener(null);
                        mInAnim = null;
                    }
                }
            });
            mInAnim.start();
        } else {
            // Before ICE_CREAM_SANDWICH the slide comes from the redenvelope_top_in resource, with
            // duration and interpolator set here; the message gets no separate fade in this path.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.redenvelope_top_in);
            anim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
            anim.setDuration(ANIMATION_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(anim);
        }
    }

    private void animateViewOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Slides to minus the current height, so the bar ends exactly above its resting place.
            mOutAnim = ViewCompat.animate(this).translationY(-getHeight())
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(ANIMATION_DURATION);
            mOutAnim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    // The fade-out starts at once and lasts 180 ms, so the message is clear 70 ms
                    // before the slide ends.
                    animateChildrenOut(0, ANIMATION_FADE_DURATION);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // GONE is set only after the slide finishes, so the bar stays visible while it
                    // moves out.
                    setVisibility(View.GONE);
                    if (mOutAnim != null) {
                        mOutAnim.setListener(null);
                        mOutAnim = null;
                    }
                }
            });
            mOutAnim.start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.redenvelope_top_out);
            anim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
            anim.setDuration(ANIMATION_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(anim);
        }
    }

    private void hideView() {
        // A bar that is already GONE is left alone, so a dismiss before any show runs no
        // animation.
        if (getVisibility() != View.GONE) {
            animateViewOut();
        }
    }

    private void showView() {
        // Unlike hideView there is no visibility check, so each show starts a fresh slide-in from
        // above.
        animateViewIn();
    }

    /**
     * Dismiss the transient bar.
     */
    public void dismiss() {
        sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are dropped so an animation outliving the window no longer changes this view's
        // visibility or clears the animator fields.
        if (mInAnim != null) {
            mInAnim.setListener(null);
            mInAnim = null;
        }
        if (mOutAnim != null) {
            mOutAnim.setListener(null);
            mOutAnim = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMessageView = (TextView) findViewById(R.id.tv_warning_message);
        setVisibility(View.GONE);
    }

    /**
     * Set transient bar text to be the contents of the string with resId.
     *
     * @param resId
     */
    public void setText(int resId) {
        // getText keeps any styling of the string resource.
        setText(mContext.getText(resId));
    }

    /**
     * Set transient bar text to be the CharSequence.
     *
     * @param text
     */
    public void setText(CharSequence text) {
        mMessageView.setText(text);
    }

    /**
     * Show the transient bar.
     */
    public void show() {
        sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this));
    }
}
