/*
 * Rx source that, when subscribed, reads the signed-in user's info from the account manager, then
 * emits it once and completes; an account error is logged and passed to onError instead.
 */
package com.nd.android.store.view.activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;

class CurrentUserOnSubscribe implements Observable.OnSubscribe {
    final FoShiGoodsDetailActivity activity;

    CurrentUserOnSubscribe(FoShiGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object subscriber) {
        // The untyped OnSubscribe hands over a raw Object, which is cast back to a Subscriber; the
        // read runs on the subscribing thread.
        this.emitCurrentUser((Subscriber)subscriber);
    }

    public void emitCurrentUser(Subscriber<? super User> subscriber) {
        try {
            User user = UCManager.getInstance().getCurrentUser().getUserInfo();
            subscriber.onNext(user);
            subscriber.onCompleted();
        }
        catch (AccountException e) {
            Logger.e("FoShiGoodsDetailActivity", e.getMessage());
            subscriber.onError(e);
        }
    }
}
