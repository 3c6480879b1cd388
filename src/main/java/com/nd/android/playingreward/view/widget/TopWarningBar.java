/*
 * Shows a one-line message at the top of an amount page. show and hide post messages to a shared
 * main-thread handler rather than animating directly. showView slides the bar down from one height
 * above its place, and hideView slides it back up; each cancels the other's running animation. The
 * bar starts GONE, and the listeners it attaches handle what happens once an animation ends.
 */
package com.nd.android.playingreward.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The warning bar at the top of the amount pages: slides in with a message, slides out.
 */
public class TopWarningBar extends LinearLayout {

    /**
     * Shared by every bar and bound to the main looper, so calls from any thread are handled on
     * the main thread. Each message carries what 0 for show or 1 for hide, with the bar as obj, to
     * WarningMessageHandler.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper(), new WarningMessageHandler());

    ViewPropertyAnimatorCompat showAnimator;
    ViewPropertyAnimatorCompat hideAnimator;
    private TextView mMessageView;

    public TopWarningBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessageView = new TextView(context);
        addView(mMessageView);
        setVisibility(GONE);
    }

    public void show(String message) {
        mMessageView.setText(message);
        sHandler.obtainMessage(0, this).sendToTarget();
    }

    public void hide() {
        sHandler.obtainMessage(1, this).sendToTarget();
    }

    void showView() {
        // Already visible and not hiding: the message text has already changed, so no new slide is
        // needed.
        if (getVisibility() == VISIBLE && hideAnimator == null) {
            return;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // Places the bar one full height above its position, so the 250 ms slide ends at 0.
        setTranslationY(-getHeight());
        showAnimator = ViewCompat.animate(this).translationY(0f).setDuration(250L)
                .setListener(new ShowWarningListener(this));
        showAnimator.start();
    }

    void hideView() {
        // A bar that is GONE or INVISIBLE has nothing to slide away.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        // Slides up by its own height; for example, a 48 px bar ends at -48.
        hideAnimator = ViewCompat.animate(this).translationY(-getHeight()).setDuration(250L)
                .setListener(new HideWarningListener(this));
        hideAnimator.start();
    }

    void animateChildrenIn(int delay, int duration) {
        ViewCompat.setAlpha(mMessageView, 0f);
        ViewCompat.animate(mMessageView).alpha(1f).setDuration(duration).setStartDelay(delay).start();
    }

    void animateChildrenOut(int delay, int duration) {
        ViewCompat.setAlpha(mMessageView, 1f);
        ViewCompat.animate(mMessageView).alpha(0f).setDuration(duration).setStartDelay(delay).start();
    }
}
