/*
 * Wraps a title-list query in a cold Observable: the query on the PBLDao owned by this instance
 * runs at subscription, then emits the list and completes, or emits onError on a DaoException.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardTitleList;
import com.nd.sdp.android.guard.model.dao.PBLDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 对titleDao相关service的封装
 *
 */
public class TitleService {
    private PBLDao pblDao;

    public TitleService() {
        pblDao = new PBLDao();
    }

    /**
     * 获取头衔列表
     *
     * @return GuardTitleList
     */
    public Observable<GuardTitleList> getTitleInfoList() {
        return Observable.create(new Observable.OnSubscribe<GuardTitleList>() {
            @Override
            public void call(Subscriber<? super GuardTitleList> subscriber) {
                GuardTitleList titleList = null;
                try {
                    // The argument is fixed at 3 here, so callers cannot choose a different value
                    // through this method.
                    titleList = pblDao.getTitleInfoList(3);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(titleList);
                subscriber.onCompleted();
            }
        });
    }
}
