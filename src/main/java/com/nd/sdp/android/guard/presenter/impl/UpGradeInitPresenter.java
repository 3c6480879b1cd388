/*
 * Backs an upgrade screen with three independent one-shot requests: the merge rule text, the help
 * content, and merging a list of people into an upgrade target. Each request runs on an io thread,
 * is delivered on the main thread, and calls back on the view only while the view is still
 * attached. Only the merge has an error path to the view; failures of the other two end in empty
 * onError handlers. All requests share one CompositeSubscription, which finish() unsubscribes
 * after dropping the view.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.HelpService;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.view.IUpgradeView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 升级界面
 */
public class UpGradeInitPresenter {
    /**
     * Once finish() unsubscribes this, RxJava cancels any request added later right away.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    IUpgradeView mIUpgradeView;

    public UpGradeInitPresenter(IUpgradeView iUpgradeView) {
        mIUpgradeView = iUpgradeView;
    }

    public void getUpCoefficient() {
        // Wraps the provider's blocking getMergeRule call in an Observable, so it runs on the io
        // scheduler instead of the calling thread.
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String result = GuardPblProvider.getInstant().getMergeRule();
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                if (mIUpgradeView != null) {
                    mIUpgradeView.getUpCoefficient(s);
                }
            }
        }));
    }

    public void getHelpContent() {
        // A new HelpService is created for each call; nothing from it is kept between requests.
        compositeSubscription.add(new HelpService().getHelp().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (mIUpgradeView != null) {
                            mIUpgradeView.getHelpContent(s);
                        }
                    }
                }));
    }

    public void mergePeoples(long upgradeId, List<Long> peopleId) {
        // upgradeId and the id list go to the service unchanged; success hands the MergePeopleInfo
        // to mergeSuccess and any failure goes to mergeError.
        compositeSubscription.add(new RxGuardService().mergePeoples(upgradeId, peopleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MergePeopleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mIUpgradeView != null) {
                            mIUpgradeView.mergeError(e);
                        }
                    }

                    @Override
                    public void onNext(MergePeopleInfo mergePeopleInfo) {
                        if (mIUpgradeView != null) {
                            mIUpgradeView.mergeSuccess(mergePeopleInfo);
                        }
                    }
                }));
    }

    public void finish() {
        // With the view cleared, every callback becomes a no-op; unsubscribing then cancels the
        // pending requests.
        mIUpgradeView = null;
        compositeSubscription.unsubscribe();
    }
}
