/*
 * Wraps the DAO call that fetches member border information in an RxJava Observable. The blocking
 * fetch runs only when something subscribes, and on the subscribing thread unless a scheduler is
 * applied.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.BorderInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.model.dao.BorderUpgradeDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 边框相关接口
 */
public class BorderService {

    /**
     * One DAO is created in the constructor and reused by every subscription this service hands
     * out.
     */
    private BorderUpgradeDao borderUpgradeDao;

    public BorderService () {
        borderUpgradeDao = new BorderUpgradeDao();
    }

    /**
     * 获取会员相关的相框信息
     * @return 会员相框列表Observable
     */
    public Observable<CommonList<BorderInfo>> getBorderInfoList () {
        return Observable.create(new Observable.OnSubscribe<CommonList<BorderInfo>>() {
            @Override
            public void call(Subscriber<? super CommonList<BorderInfo>> subscriber) {
                CommonList<BorderInfo> borderList = null;
                try {
                    borderList = borderUpgradeDao.getBorderInfoList();
                } catch (DaoException e) {
                    // A DaoException ends the stream with onError, and the early return keeps
                    // onNext and onCompleted from also firing.
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(borderList);
                subscriber.onCompleted();
            }
        });
    }
}
