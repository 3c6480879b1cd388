// Stand-in: the local reminders of one business in the IM remind SDK (not served). Reminders are
// kept in memory; there is no device alarm here, so RemindManager.fire() stands for the alarm.
package com.nd.android.im.remind;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class LocalRemindList {
    private final String mBusinessName;
    private final List<ILocalRemind> mReminds = new ArrayList<>();

    public LocalRemindList(String businessName) {
        mBusinessName = businessName;
    }

    public synchronized List<ILocalRemind> getAllRemindsSync() {
        return new ArrayList<>(mReminds);
    }

    /** Adds a reminder repeating by the cron rule, from startTime on; emits it once added. */
    public Observable<ILocalRemind> addCyclicRemind(Context context, final String cron, final long startTime) {
        return Observable.defer(new Func0<Observable<ILocalRemind>>() {
            @Override
            public Observable<ILocalRemind> call() {
                if (cron == null || cron.trim().split("\\s+").length < 6) {
                    return Observable.error(new IllegalArgumentException("bad cron rule: " + cron));
                }
                ILocalRemind remind = new ILocalRemind() {
                    @Override
                    public String getBusinessName() {
                        return mBusinessName;
                    }

                    @Override
                    public String getCron() {
                        return cron;
                    }

                    @Override
                    public long getStartTime() {
                        return startTime;
                    }
                };
                synchronized (LocalRemindList.this) {
                    mReminds.add(remind);
                }
                return Observable.just(remind);
            }
        });
    }
}
