/*
 * Hide-animation listener for a TopWarningBar's property animator. At start it asks the bar to
 * animate its children out, and at end it sets the bar to GONE. It then detaches itself and clears
 * the bar's hideAnimator.
 */
package com.nd.android.playingreward.view.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HideWarningListener extends ViewPropertyAnimatorListenerAdapter {
    final TopWarningBar owner;

    HideWarningListener(TopWarningBar warningBar) {
        this.owner = warningBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onAnimationStart(View view) {
        this.owner.animateChildrenOut(0, 180);
    }

    public void onAnimationEnd(View view) {
        this.owner.setVisibility(View.GONE);
        // Detaching the listener keeps a later animation on the same animator from running this
        // hide logic again. Nulling the field clears the bar's record of a running hide.
        if(this.owner.hideAnimator != null) {
            this.owner.hideAnimator.setListener((ViewPropertyAnimatorListener)null);
            this.owner.hideAnimator = null;
        }

    }
}
