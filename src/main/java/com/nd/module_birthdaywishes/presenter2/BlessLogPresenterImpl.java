/*
 * Fetches bless logs and surprise statistics for one screen. Each load first marks the view
 * pending and then runs the blocking API call on the IO scheduler. It delivers the result, or a
 * toast plus the error view, on the Android main thread. Both loads clear the pending state on
 * success and on failure. Every load's subscription joins one shared composite, so unsubscribe can
 * cancel them together when the screen goes away.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.ResultGetSurpriseStats;
import com.nd.module_birthdaywishes.presenter.BlessLogPresenter;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BlessLogPresenterImpl implements BlessLogPresenter {
    /**
     * Result callbacks reach this view on the main thread, while pending() runs on whichever
     * thread calls a load.
     */
    private BlessLogView view;

	/**
	 * Holds each load's subscription until unsubscribe.
	 */
	private CompositeSubscription subscriptions;

	public BlessLogPresenterImpl(BlessLogView view) {
        this.view = view;
		// The field is still null at this point, so the helper receives null, and the composite it
		// returns becomes the shared holder.
		subscriptions = RXUtils.getNewCompositeSubIfUnsubscribed(subscriptions);
    }

	@Override
	public void unsubscribe() {
		RXUtils.unsubscribeIfNotNull(subscriptions);
	}

	/**
	 * Loads bless logs for the current user; type must parse as an int. If the account lookup
	 * fails, the error goes to the view and no request is sent.
	 */
	public void loadBlessLogs(final String type) {
		// Set before subscribing; onCompleted or onError below clears it.
		view.pending();

		Subscription subscription = Observable.create(new Observable.OnSubscribe<BirthdayWishesBlessLogs>() {  /*这里是数据的生产*/
			@Override
			public void call(Subscriber<? super BirthdayWishesBlessLogs> subscriber) {
				long userId = 0L;
				try {
					// Runs on an IO thread because of subscribeOn, so the account lookup stays off
					// the UI thread.
					userId = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
				} catch (AccountException e) {
					Log.e("BWReceivedSurprisesPI", "getBirthdayWishesBlessLogs: ", e);
					subscriber.onError(e);
					return;
				}
				try {
					// Requests the first page, offset 0 with 20 items; Integer.valueOf turns a
					// type such as "3" into 3.
					subscriber.onNext(BirthdayWishesApi.getBlessLogs(String.valueOf(userId), Integer.valueOf(type), 0, 20));
				} catch (ResourceException e) {
					Log.e("BWReceivedSurprisesPI", "getBirthdayWishesBlessLogs: ", e);
					subscriber.onError(e);
				}
				// After an onError above, this completion is dropped, because the final Subscriber
				// takes only one terminal event, so cleanPending runs once.
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesBlessLogs>() {

			public void onCompleted() {
				view.cleanPending();
			}

			// Clears pending, toasts a message built from the error and the bless-log failure
			// string, then switches the screen to its error view even when the error is null.
			public void onError(Throwable error) {
				view.cleanPending();
				if(error!=null) {
					String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),error,R.string.birthdaywishes_get_bless_logs_failed);
					view.errorToast(msg);
				}
				view.setErrorView();
			}

			public void onNext(BirthdayWishesBlessLogs birthdayWishesBlessLogs) {
				view.gotBirthdayWishesBlessLogs(birthdayWishesBlessLogs);
			}
		});
		// Tracked so unsubscribe can cancel an in-flight request and stop late callbacks.
		subscriptions.add(subscription);
	}



	/**
	 * Loads surprise statistics for the given user id rather than the signed-in one; threading and
	 * pending handling match loadBlessLogs.
	 */
	public void loadSurpriseStats(final String userId) {
		view.pending();

		Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetSurpriseStats>() {
			@Override
			public void call(Subscriber<? super ResultGetSurpriseStats> subscriber) {
				try {
					subscriber.onNext(BirthdayWishesApi.getSurpriseStats(userId));
				} catch (ResourceException e) {
					Log.e("BWReceivedSurprisesPI", "getBirthdayWishesSurprisesStat: ", e);
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultGetSurpriseStats>() {
			public void onCompleted() {
				view.cleanPending();
			}

			// Same handling as the bless-log failure path, with the received-surprises failure
			// string.
			public void onError(Throwable error) {
				view.cleanPending();
				if(error!=null) {
					String msg = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),error,R.string.birthdaywishes_get_receuved_surprises_failed);
					view.errorToast(msg);
				}
				view.setErrorView();
			}

			public void onNext(ResultGetSurpriseStats resultGetSurpriseStats) {
				// A null result, null items and an empty list all collapse to null, so the view
				// has a single empty case to check.
				if (resultGetSurpriseStats == null || resultGetSurpriseStats.getItems() == null || resultGetSurpriseStats.getItems().isEmpty()) {
					view.gotSurprisesStat(null);
				} else {
					view.gotSurprisesStat(resultGetSurpriseStats.getItems());
				}
			}
		});
		subscriptions.add(subscription);
	}

}
