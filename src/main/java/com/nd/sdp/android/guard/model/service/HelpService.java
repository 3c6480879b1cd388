/*
 * Exposes the help text as a cold RxJava Observable: each subscription queries HelpDao, emits one
 * string and completes, or reports a DaoException through onError. No scheduler is set here, so
 * the query runs on whichever thread subscribes.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.MergeHelp;
import com.nd.sdp.android.guard.model.dao.HelpDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * HelpService Service交互层
 */
public class HelpService {


    /**
     * 获取帮助信息
     */
    public Observable<String> getHelp() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MergeHelp help = null;
                try {
                    help = new HelpDao().getHelp();

                    // A missing help record becomes an empty string, so subscribers always get one
                    // value before completion.
                    if (help != null) {
                        subscriber.onNext(help.getHelp());
                    } else {
                        subscriber.onNext("");
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }

            }
        });
    }
}
