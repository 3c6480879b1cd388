/*
 * Loads one course detail for the plan id given at construction and pushes it to a bound view.
 * Callers bind the view with setView and then call start. start runs the lookup on an IO thread
 * and delivers results on the Android main thread, where the subscriber toggles loading, reports
 * errors and sets the model. finish cancels the lookup.
 */
package com.nd.sdp.android.syllabus.presenter;

import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.service.SyllabusService;
import com.nd.sdp.android.syllabus.view.IView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 课程详情抽象
 */
public class SyllabusDetailPresenter implements IPresenter<CourseDetail> {
    /**
     * Starts as an empty subscription, so finish does no harm if start was never called.
     */
    private Subscription subscription = Subscriptions.empty();
    private IView<CourseDetail> iView;
    private String planId;
    private SyllabusService syllabusService;

    public SyllabusDetailPresenter(String planId) {
        this.planId = planId;
        syllabusService = new SyllabusService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Each call issues a fresh lookup and replaces the stored subscription, so finish cancels
        // only the latest one.
        subscription = getObservable().subscribe(getSubscriber());
    }

    private Observer<CourseDetail> getSubscriber() {
        return new Subscriber<CourseDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                // onStart runs on the thread that calls start, before the lookup is scheduled, so
                // iView must already be set.
                iView.setLoading(true);
            }

            @Override
            public void onCompleted() {
                iView.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                iView.error(e);
            }

            @Override
            public void onNext(CourseDetail courseDetail) {
                iView.setModel(courseDetail);
            }
        };
    }

    private Observable<CourseDetail> getObservable() {
        // subscribeOn moves the blocking DataManager read off the caller's thread, and observeOn
        // delivers the later callbacks on the main thread for view updates.
        return syllabusService.getCourseDetailByPlanId(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setView(IView<CourseDetail> view) {
        iView = view;
    }
}
