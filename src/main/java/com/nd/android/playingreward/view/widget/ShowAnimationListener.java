/*
 * Listener for a view Animation that shows a TopWarningBar. It makes the bar VISIBLE as the
 * animation starts and does nothing else.
 */
package com.nd.android.playingreward.view.widget;

import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.imapp.fix.Hack;

class ShowAnimationListener implements Animation.AnimationListener {
    final TopWarningBar owner;

    ShowAnimationListener(TopWarningBar warningBar) {
        this.owner = warningBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Made visible at start so the whole entrance animation can be seen.
     */
    public void onAnimationStart(Animation animation) {
        this.owner.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
