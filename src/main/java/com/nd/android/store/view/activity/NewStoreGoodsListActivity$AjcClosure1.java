package com.nd.android.store.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Woven closure of onCreate: state holds the activity, the bundle and the join point.
 */
public class NewStoreGoodsListActivity$AjcClosure1 extends AroundClosure {
    public NewStoreGoodsListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewStoreGoodsListActivity.onCreate_aroundBody0((NewStoreGoodsListActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
