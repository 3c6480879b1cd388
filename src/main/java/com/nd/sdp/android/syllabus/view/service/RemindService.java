/*
 * When the daily reminder flag in the "sdp_syllabus" preferences is on, this service fetches all
 * weeks from DataManager on an RxJava io thread, splits the list into single Week items, and
 * stores each week's lessons in those preferences through SyllabusUtil.saveDayLessons. It stops
 * itself when the flag is off, when fetching fails, and when the stream errors or completes, so
 * each start performs one refresh and then ends.
 */
package com.nd.sdp.android.syllabus.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.syllabus.model.data.DataManager;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.android.syllabus.util.SyllabusUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课表模块内部service
 */
public class RemindService extends Service {

    /**
     * Holds the simple name of the runtime class and is used as the log tag for both error paths
     * below.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Recreated on every start and read later by the subscriber on the io thread, so it must be
     * assigned before the stream is subscribed.
     */
    SharedPreferencesUtil sharedPreferencesUtil;

    public RemindService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreferencesUtil = new SharedPreferencesUtil(this, "sdp_syllabus");

        boolean dayRemindOpened = sharedPreferencesUtil.getBoolean("dayRemind", false);
        // With the flag off (it defaults to false) there is nothing to refresh, so the service
        // stops at once.
        if (!dayRemindOpened) {
            stopSelf();
        } else {
            // subscribeOn(Schedulers.io()) moves the fetch, the flattening and the saving off the
            // main thread; there is no observeOn, so the stopSelf calls below also run on that io
            // thread.
            Observable.create(new Observable.OnSubscribe<List<Week>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<Week>> subscriber) {
                    List<Week> weeks;
                    try {
                        weeks = DataManager.getInstance().fetchData();
                        subscriber.onNext(weeks);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        Log.e(TAG, "fetchData error");
                        stopSelf();
                    }
                }
            }).flatMap(new Func1<List<Week>, Observable<Week>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Week> call(List<Week> weeks) {
                    // Emits each Week separately, so the save callback runs once per week; an
                    // empty list emits nothing and goes straight to completion.
                    return Observable.from(weeks);
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Week>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Week weeksWithLessons) {
                    SyllabusUtil.saveDayLessons(sharedPreferencesUtil, weeksWithLessons);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e(TAG, "remind error", throwable);
                    stopSelf(startId);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // Stopping with startId ends the service only if this was its latest start, so
                    // a refresh started in the meantime keeps it alive.
                    stopSelf(startId);
                }
            });
        }
        // Returns the base class's default start mode; the refresh keeps running asynchronously
        // after this returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
