/*
 * Lets the RBAC aspect run the body of goToInvalidActivity later: run takes the activity from
 * state[0] and the join point from state[1], calls the body, and returns null because it is void.
 */
package com.nd.android.backpacksystem.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackpackActivity$AjcClosure3 extends AroundClosure {
    public BackpackActivity$AjcClosure3(Object[] args) {
        super(args);
        if (false) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackpackActivity.goToInvalidActivity_aroundBody2((BackpackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
