package com.nd.schoollife.ui.post.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the recommend button's click body when the RBAC advice proceeds; state is {listener, view, join
 * point}.
 */
class RecommendButtonClosure extends AroundClosure {

    RecommendButtonClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PostMenuActivity$5.onClickBody((PostMenuActivity$5) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
