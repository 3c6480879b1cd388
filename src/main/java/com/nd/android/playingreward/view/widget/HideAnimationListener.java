/*
 * Listener for a view Animation that hides a TopWarningBar. It sets the bar to GONE when the
 * animation ends and ignores start and repeat.
 */
package com.nd.android.playingreward.view.widget;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class HideAnimationListener implements Animation.AnimationListener {
    final TopWarningBar owner;

    HideAnimationListener(TopWarningBar warningBar) {
        this.owner = warningBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * GONE, not INVISIBLE, so the bar also stops taking layout space.
     */
    public void onAnimationEnd(Animation animation) {
        this.owner.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
