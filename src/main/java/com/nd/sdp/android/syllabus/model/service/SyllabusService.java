/*
 * Wraps three data lookups in RxJava Observables for the presenters: the term set, one week's
 * lessons by index, and a course detail by plan id. Each Observable is built with create, so
 * nothing is read until it is subscribed. Every subscription repeats the DataManager call on
 * whatever thread subscribes, and both presenters move that onto Schedulers.io(). A DaoException
 * becomes onError; otherwise one value, possibly null, is emitted and then completion.
 */
package com.nd.sdp.android.syllabus.model.service;

import com.nd.sdp.android.syllabus.model.data.DataManager;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * SyllabusSevice 服务
 */
public class SyllabusService {

    public SyllabusService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 获取学期信息
     * @return syllabus
     */
    public Observable<SyllabusSet> getSyllabusSet() {
        return Observable.create(new Observable.OnSubscribe<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SyllabusSet> subscriber) {
                // Runs once per subscriber on the subscribing thread, and the read blocks that
                // thread until DataManager returns.
                SyllabusSet syllabusSet = null;
                try {
                    syllabusSet = DataManager.getInstance().getSyllabusSet();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    // Returning here keeps onNext and onCompleted from following the error, since
                    // a stream ends with a single terminal event.
                    return;
                }
                // A null result is passed on as it is, so subscribers receive null rather than an
                // error.
                subscriber.onNext(syllabusSet);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 按周次获取课程
     * @param index index
     * @return Observable
     */
    public Observable<Week> getWeekData(final int index) {
        return Observable.create(new Observable.OnSubscribe<Week>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Week> subscriber) {
                Week week = null;
                try {
                    // index was fixed when getWeekData was called, not when the Observable is
                    // subscribed.
                    week = DataManager.getInstance().weekData(index);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(week);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取课程详情数据
     * @param planId planId
     * @return Observable
     */
    public Observable<CourseDetail> getCourseDetailByPlanId(final String planId) {
        return Observable.create(new Observable.OnSubscribe<CourseDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CourseDetail> subscriber) {
                CourseDetail week = null;
                try {
                    // planId is passed straight to DataManager without any check on its value.
                    week = DataManager.getInstance().getCourseDetailByPlanId(planId);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(week);
                subscriber.onCompleted();
            }
        });
    }
}
