/*
 * Exposes order operations as cold Observables over one OrderDao created per service instance.
 * Each method defers its DAO call until subscription, then emits one value and completes, or
 * reports the failure through onError and emits nothing. Subscribing twice runs the DAO call
 * twice, so callers should subscribe once per intended write.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.model.dao.OrderDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 对orderDao相关service的封装
 *
 */
public class SellService {
    private OrderDao orderDao;

    public SellService() {
        orderDao = new OrderDao();
    }

    public Observable<OrderInfo> add(final OrderInfo orderInfo) {
        return Observable.create(new Observable.OnSubscribe<OrderInfo>() {
            @Override
            public void call(Subscriber<? super OrderInfo> subscriber) {
                OrderInfo newOrder = null;
                try {
                    // Only DaoException is caught here, and the emitted value is whatever addOrder
                    // returns, not necessarily the object passed in.
                    newOrder = orderDao.addOrder(orderInfo);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(newOrder);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> positive(final long id) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The Boolean methods catch any Exception, not just DaoException, and emit
                    // true only after the DAO call returns without throwing; false is never
                    // emitted.
                    orderDao.complete(id);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> update(final long id, final int type) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The id and type are passed to the DAO unchanged; the service adds no range
                    // check on type.
                    orderDao.update(id, type);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> cancelByGuardInfoId(final long id) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    orderDao.cancelByGuardInfoId(id);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

}
