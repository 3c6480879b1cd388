/*
 * Loads lists of sent and received surprises for a screen. Each load marks the view pending, calls
 * the blocking API on the IO scheduler, and hands the result or an error message to the view on
 * the main thread. Sent and received results go to separate view callbacks, so one presenter can
 * fill both lists. Every subscription joins one composite that unsubscribe cancels. Failures only
 * clear pending and toast, with no error view.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.presenter.SurprisesPresenter;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SurprisesPresenterImpl implements SurprisesPresenter {

    private SurprisesView view;

    /**
     * Collects the subscription of each load.
     */
    private CompositeSubscription subscriptions;

    public SurprisesPresenterImpl(SurprisesView view) {
        this.view = view;
        // Receives the still-null field; the returned composite becomes the shared holder.
        subscriptions = RXUtils.getNewCompositeSubIfUnsubscribed(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RXUtils.unsubscribeIfNotNull(subscriptions);
    }

    /**
     * Loads sent surprises filtered by tag, type, page and the two user ids; it is not part of the
     * SurprisesPresenter contract, so callers need this concrete class.
     */
    public void loadSentSurprises(final String tagId, final String surpriseType, final String pageIndex, final String fromUserId, final String toUserId) {
        view.pending();

        Subscription subscription = Observable.create(new Observable.OnSubscribe<BirthdayWishesSurprises>() {   /*这里是数据的生产*/
            @Override
            public void call(Subscriber<? super BirthdayWishesSurprises> subscriber) {
                try {
                    // The third argument is an empty string here, and pageIndex takes the fourth
                    // slot.
                    subscriber.onNext(BirthdayWishesApi.getSentSurprises(tagId, surpriseType, "", pageIndex, fromUserId, toUserId));
                } catch (ResourceException e) {
                    Log.e("BWSurprisePresenterI", "getSentSurprises: ", e);
                    subscriber.onError(e);
                }
                // On failure this completion is dropped, because the final Subscriber takes only
                // one terminal event.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesSurprises>() {
            @Override
            public void onCompleted() {
                view.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                // Pending is cleared before the null check, so it ends even when no message is
                // shown.
                view.cleanPending();
                if (e != null) {
                    String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(), e, R.string.birthdaywishes_get_sent_surprises_failed);
                    view.errorToast(msg);
                }
            }

            @Override
            public void onNext(BirthdayWishesSurprises birthdayWishesSurprises) {
                view.gotSentSurprises(birthdayWishesSurprises);
            }
        })
                ;

        subscriptions.add(subscription);
    }


    /**
     * Loads received surprises of a type and year, a page of limit items from offset.
     */
    @Override
    public void loadSurprises(final String surpriseType, final String year, final String tagId, final String userId, final String offset, final String limit) {
        view.pending();

        Subscription subscription = Observable.create(new Observable.OnSubscribe<BirthdayWishesSurprises>() {   /*这里是数据的生产*/
            @Override
            public void call(Subscriber<? super BirthdayWishesSurprises> subscriber) {
                try {
                    // The API takes tagId first, so its order differs from this method's:
                    // loadSurprises("a", "b", "c", "d", "0", "20") calls getReceivedSurprises("c",
                    // "a", "b", "d", "0", "20").
                    subscriber.onNext(BirthdayWishesApi.getReceivedSurprises(tagId, surpriseType, year, userId, offset, limit));
                } catch (ResourceException e) {
                    Log.e("BWSurprisePresenterI", "getReceivedSurprises: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesSurprises>() {
            @Override
            public void onCompleted() {
                view.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                view.cleanPending();
                if (e != null) {
                    // The message is built from the error and the received-surprises failure
                    // string.
                    String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(), e, R.string.birthdaywishes_get_receuved_surprises_failed);
                    view.errorToast(msg);
                }
            }

            @Override
            public void onNext(BirthdayWishesSurprises birthdayWishesSurprises) {
                // Kept apart from gotSentSurprises so the view can tell which list arrived.
                view.gotReceivedSurprises(birthdayWishesSurprises);
            }
        })
                ;

        // Tracked so unsubscribe stops the request and any late callback.
        subscriptions.add(subscription);
    }
}
