/*
 * Adds features to a guard record off the main thread and pushes the result into an attached view.
 * attach sets the view, detach clears it and unsubscribes, and every callback checks the view for
 * null before touching it. The service call runs on the io scheduler and its outcome is delivered
 * on the Android main thread.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.model.service.AddFeatureService;
import com.nd.sdp.android.guard.view.IView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AddFeaturePresenter {
    private IView<GuardInfo> mView;
    /**
     * Holds only the most recent addFeatures subscription; it starts as an empty subscription so
     * detach works before any call.
     */
    private Subscription subscription = Subscriptions.empty();
    private AddFeatureService mAddFeatureService;

    public AddFeaturePresenter() {
        mAddFeatureService = new AddFeatureService();
    }

    public void detach() {
        mView = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void attach(IView<GuardInfo> t) {
        this.mView = t;
    }

    public void addFeatures(long id, List<Long> featureIds) {
        // The subscriber's onStart runs on the calling thread during subscribe, before the io work
        // begins, so the loading state is set immediately.
        subscription = getGuardInfoObservable(id, featureIds).subscribe(getSubscriber());
    }

    private Observable<GuardInfo> getGuardInfoObservable(final long id, final List<Long> featureIds) {
        return Observable.create(new Observable.OnSubscribe<GuardInfo>() {
            @Override
            public void call(Subscriber<? super GuardInfo> subscriber) {
                GuardInfo guardInfo;
                try {
                    guardInfo = mAddFeatureService.addNewFeature(id, featureIds);
                    subscriber.onNext(guardInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super Object> getSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onStart() {
                if (mView != null) {
                    mView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.error(e);
                    mView.setLoading(false);
                }
            }

            @Override
            public void onNext(Object o) {
                if (mView != null) {
                    // The cast holds because this subscriber is only attached to the GuardInfo
                    // observable; loading is cleared here and again in onCompleted.
                    mView.setModel((GuardInfo) o);
                    mView.setLoading(false);
                }
            }
        };
    }
}
