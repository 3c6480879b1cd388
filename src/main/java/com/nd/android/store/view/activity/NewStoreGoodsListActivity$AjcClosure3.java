/*
 * Closure passed to the RBAC aspect's checkRbac for gotToSeach; its run method unpacks the saved
 * state and runs the real body, which opens the search screen.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewStoreGoodsListActivity$AjcClosure3 extends AroundClosure {
    public NewStoreGoodsListActivity$AjcClosure3(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // The state array is the one built in gotToSeach, so index 0 holds the activity and index
        // 1 the join point; the body returns void, hence null.
        Object[] state = this.state;
        NewStoreGoodsListActivity.gotToSeach_aroundBody2((NewStoreGoodsListActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
