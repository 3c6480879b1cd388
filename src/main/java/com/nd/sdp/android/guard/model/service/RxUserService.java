/*
 * Wraps a local user lookup in a cold Observable: nothing runs until subscription, and each
 * subscriber triggers its own lookup on whatever scheduler it subscribes on.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 对GuardUser相关的rx的封装
 *
 */
public class RxUserService {
    /**
     * 根据Uid获取用户
     *
     * @param userId
     * @return
     */
    public Observable<GuardUser> getUserByUid(final String userId) {
        return Observable.create(new Observable.OnSubscribe<GuardUser>() {
            @Override
            public void call(Subscriber<? super GuardUser> subscriber) {
                GuardUser use = null;
                try {
                    Long uid = Long.valueOf(userId);
                    use = GuardUserDao.getUser(uid);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                // Whatever getUser returned, null included, is emitted here; a DaoException
                // instead ends the stream with onError before this point.
                subscriber.onNext(use);
                subscriber.onCompleted();
            }
        });
    }
}
