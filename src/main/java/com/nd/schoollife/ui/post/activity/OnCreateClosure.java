package com.nd.schoollife.ui.post.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs PostMenuActivity's onCreate body when the RBAC advice proceeds; state is {activity,
 * bundle, join point}.
 */
class OnCreateClosure extends AroundClosure {

    OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PostMenuActivity.onCreateBody((PostMenuActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
