/*
 * Loads the full sender list for one surprise type and keyword, requesting pages of 200 off the
 * main thread. getAllSurpriseSenders fetches the first page at the given offset, then requests
 * further pages and appends them to the first result until the loaded count reaches the reported
 * total or a page comes back empty. The merged result, or null, is handed to the view on the main
 * thread, errors become a toast, and unsubscribe cancels loads still in progress.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseSenders;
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

public class SurpriseSendersPresenter implements com.nd.module_birthdaywishes.presenter.SurpriseSendersPresenter {
    private SurpriseSendersView mView;

    /**
     * As in the send presenter, the subscription field is still null when passed to the helper
     * here.
     */
    public SurpriseSendersPresenter(SurpriseSendersPresenter.SurpriseSendersView view) {
        mView = view;
        mSubscriptions = RXUtils.getNewCompositeSubIfUnsubscribed(mSubscriptions);
    }

    private CompositeSubscription mSubscriptions;

    @Override
    public void unsubscribe() {
        RXUtils.unsubscribeIfNotNull(mSubscriptions);
    }

    /**
     * Issues one request per 200 senders. Example: with offset 0 and a reported total of 450,
     * pages start at 0, 200 and 400, and after the third the list holds 450 items, so the loop
     * ends.
     */
    public void getAllSurpriseSenders(final BirthdayWishesSurpriseType type, final int offset, final String keyword) {
        mView.pending();
        Observable.OnSubscribe<ResultGetSurpriseSenders> onSubscribe = new Observable.OnSubscribe<ResultGetSurpriseSenders>() {

            @Override
            public void call(Subscriber<? super ResultGetSurpriseSenders> subscriber) {
                try {
                    ResultGetSurpriseSenders all = BirthdayWishesApi.getSurpriseSenders(type, offset, 200, keyword);
                    if(all!=null && all.getItems()!=null){
                    // keep fetching further pages until all senders are loaded
                    if(all.getTotal() > all.getItems().size()){
                        // Further pages start right after the first one and count from the
                        // caller's offset, not from zero.
                        int nextOffset = offset + 200;
                        do{
                            ResultGetSurpriseSenders users = BirthdayWishesApi
                                    .getSurpriseSenders(type, nextOffset, 200, keyword);
                            // A missing or empty page stops the loop, so a total larger than the
                            // items the server returns cannot cause endless requests.
                            if(users == null || users.getItems() == null || users.getItems().isEmpty()){
                                break;
                            }
                            all.getItems().addAll(users.getItems());
                            nextOffset += 200;
                        }while(all.getTotal() > all.getItems().size());
                    }}
                    // The result is emitted even when the first request returned null, and the
                    // view then receives a null list.
                    subscriber.onNext(all);
                } catch (ResourceException ex) {
                    Log.e("BWSurpriseSenderPI", "getBirthdayWishesAllSurpriseSenders: ", ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        };
        Subscription subscription = Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetSurpriseSenders>() {
                    @Override
                    public void onCompleted() {
                        mView.cleanPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        if (e == null) {
                            return;
                        }
                        String errorMessage = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),
                                e, R.string.birthdaywishes_get_surprises_sender_failed);
                        mView.errorToast(errorMessage);
                    }

                    @Override
                    public void onNext(ResultGetSurpriseSenders senders) {
                        onSendersLoaded(senders);
                    }

                    private void onSendersLoaded(ResultGetSurpriseSenders senders) {
                        // A null result is passed on as a null list, so the view must handle null
                        // as well as an empty list.
                        if(senders!=null){
                        mView.gotAllSurpriseSenders(senders.getItems());
                        }else{
                            mView.gotAllSurpriseSenders(null);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
