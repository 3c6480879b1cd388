/*
 * RxJava source that, on each subscription, emits the logged-in user's info once and then
 * completes. If reading the account fails, it reports the error to the subscriber instead. The
 * work runs when the Observable is subscribed, on whatever thread that happens.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;

class CurrentUserSubscribe implements Observable.OnSubscribe {

    final FoShiOrderPaySuccessActivity activity;

    CurrentUserSubscribe(FoShiOrderPaySuccessActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        // The raw Subscriber is cast because the class implements the untyped OnSubscribe.
        subscribeCurrentUser((Subscriber) subscriber);
    }

    public void subscribeCurrentUser(Subscriber<? super User> subscriber) {
        try {
            // Only AccountException is caught and turned into onError; any other runtime exception
            // from this chain propagates out of call.
            User user = UCManager.getInstance().getCurrentUser().getUserInfo();
            subscriber.onNext(user);
            subscriber.onCompleted();
        } catch (AccountException e) {
            Logger.e("FoShiGoodsDetailActivity", e.getMessage());
            subscriber.onError(e);
        }
    }
}
