/*
 * Show-animation listener for a TopWarningBar's property animator. At start it makes the bar
 * VISIBLE and asks it to animate its children in. At end it detaches itself and clears the bar's
 * showAnimator.
 */
package com.nd.android.playingreward.view.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowWarningListener extends ViewPropertyAnimatorListenerAdapter {
    final TopWarningBar owner;

    ShowWarningListener(TopWarningBar warningBar) {
        this.owner = warningBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onAnimationStart(View view) {
        // Visibility is set before the children animate in, so their animation is visible.
        this.owner.setVisibility(View.VISIBLE);
        this.owner.animateChildrenIn(70, 180);
    }

    public void onAnimationEnd(View view) {
        // Releases the animator so the bar's showAnimator field no longer refers to the finished
        // animation.
        if(this.owner.showAnimator != null) {
            this.owner.showAnimator.setListener((ViewPropertyAnimatorListener)null);
            this.owner.showAnimator = null;
        }

    }
}
