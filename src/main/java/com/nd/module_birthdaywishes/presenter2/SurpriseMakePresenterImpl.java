/*
 * Drives the surprise-making screen: it loads a surprise task and, once that arrives, loads the
 * blessings already sent for it. Each request runs on the IO scheduler and reports back on the
 * main thread, with pending and cleanPending around the work. A failed task load toasts and asks
 * the view to finish itself, while a failed sent-list load only toasts. All subscriptions,
 * including the red-envelope one, sit in one composite that unsubscribe cancels.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.content.Context;
import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.module_birthdaywishes.view.utils.RedEnvelopeHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SurpriseMakePresenterImpl implements com.nd.module_birthdaywishes.presenter.SurpriseMakePresenter {


    private SurpriseMakeView view;

    /**
     * Holds every subscription this presenter starts.
     */
    private CompositeSubscription subscriptions;

    public SurpriseMakePresenterImpl(SurpriseMakeView view) {
        this.view = view;
        subscriptions = RXUtils.getNewCompositeSubIfUnsubscribed(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RXUtils.unsubscribeIfNotNull(subscriptions);
    }

    @Override
    public void openRedEnvelope(Context context, BirthdayWishesSurprise redEnvelopeItem) {
        // add accepts only a Subscription, so the helper hands back work that is already
        // subscribed, and unsubscribe cancels it too.
        subscriptions.add(RedEnvelopeHelper.createGoRedEnvelopeDetailObservable(context, redEnvelopeItem));
    }



    /**
     * Fetches the blessings sent for surpriseId; loadSurpriseTask calls it with its first two
     * arguments, and it is public, so it can also run on its own.
     */
    public void loadSentBlessList(final String surpriseId,  final int type) {
        view.pending();

        rx.Subscription subscription =  Observable.create(new Observable.OnSubscribe<BirthdayWishesSurprises>() {/*这里是数据的生产*/
            @Override
            public void call(Subscriber<? super BirthdayWishesSurprises> subscriber) {
                try {
                    // Only the third and fourth arguments carry data: the type as a decimal string
                    // (2 becomes "2") and surpriseId; the other arguments are null or empty.
                    subscriber.onNext(BirthdayWishesApi.getSentSurprises(null, "", "" + type, surpriseId, null, null));
                } catch (ResourceException e) {
                    Log.e("BWSurpriseMakePI", "loadBirthdayWishesSentBlessList: ", e);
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
                String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),e,R.string.birthdaywishes_surprise_make_loading_data_failed);
                view.errorToast(msg);
            }

            @Override
            public void onNext(BirthdayWishesSurprises birthdayWishesSurprises) {
                // Pending is cleared here and again by onCompleted, so cleanPending runs twice on
                // success.
                view.cleanPending();
                view.refreshSentBlessList(birthdayWishesSurprises);
            }
        })
                ;
        subscriptions.add(subscription);
    }


    /**
     * 应该是加载指定惊喜的信息
     */
    @Override
    public void loadSurpriseTask(final String strText, final int type, final String userId) {
        // This pending covers only the task request; the chained sent-list load raises its own.
        view.pending();

        rx.Subscription subscription =  Observable.create(new Observable.OnSubscribe<BirthdayWishesSurpriseTask>() {/*这里是数据的生产*/
            @Override
            public void call(Subscriber<? super BirthdayWishesSurpriseTask> subscriber) {
                try {
                    // The type goes to this call as an int, but the sent-list call receives it as
                    // a string.
                    subscriber.onNext(BirthdayWishesApi.getSurpriseTask(strText, type, userId));
                } catch (ResourceException e) {
                    Log.e("BWSurpriseMakePI", "loadBirthdayWishesTask: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesSurpriseTask>() {
            @Override
            public void onCompleted() {
                view.cleanPending();
            }

            @Override
            public void onError(Throwable e) {
                view.cleanPending();
                // Only a non-null error produces the toast and closes the screen.
                if(e!=null) {
                    String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),e,R.string.birthdaywishes_surprise_make_loading_data_failed);
                    view.errorToast(msg);
                    view.finishSelf();
                }
            }

            @Override
            public void onNext(BirthdayWishesSurpriseTask birthdayWishesSurpriseTask) {
                // Shows the task first and then starts the sent-list load for the same surprise
                // and type; that load adds its own subscription to the same composite.
                view.refreshSurpriseTask(birthdayWishesSurpriseTask);
                loadSentBlessList(strText,type);
            }
        })
                ;
        subscriptions.add(subscription);

    }




}
