/*
 * Holds the one shared copy of the syllabus settings and fetches it from DataManager in the
 * background. init builds an Observable through getObservable, which resets the status flags. It
 * retries failures twice on the io scheduler, then stores the result and saves a non-zero week
 * number to shared preferences. Success and failure both broadcast "com.nd.syllabus.initFinish";
 * receivers then read isFinishInit and isSuccess to tell which happened.
 */
package com.nd.sdp.android.syllabus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.syllabus.model.data.DataManager;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 课程表的配置，以及初始化课程
 */
public class SyllabusSetCfg {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SyllabusSetCfg ourInstance = new SyllabusSetCfg();
    private SyllabusSet syllabusSet;
    /**
     * Set false by getObservable and true by either terminal callback; it shows that a fetch
     * ended, not that it succeeded.
     */
    private boolean finishInit;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Starts true, so isSuccess reports success before any fetch has run.
     */
    private boolean isSuccess = true;

    private SyllabusSetCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyllabusSetCfg getInstance() {
        return ourInstance;
    }

    public boolean isFinishInit() {
        return finishInit;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 获取课程设置
     * @return 课程设置
     */
    public SyllabusSet getSyllabusSet() {
        return syllabusSet;
    }

    public void setSyllabusSet(SyllabusSet syllabusSet) {
        this.syllabusSet = syllabusSet;
    }

    /**
     * 从服务器获取课程的设置
     */
    public void init(final Context context) {
        // retry(2) resubscribes after an error up to twice, so the server is called at most three
        // times. onError runs only after the third failure.
        getObservable(context).retry(2).subscribeOn(Schedulers.io()).subscribe(new Subscriber<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                finishInit = true;
                isSuccess = true;
                Intent intent = new Intent();
                intent.setAction("com.nd.syllabus.initFinish");
                // Broadcasts after both flags are set, so a receiver reading isSuccess sees the
                // final value.
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("AA", "AAA2");
                // Sends the same action as onCompleted; only isSuccess (false here) separates
                // failure from success.
                finishInit = true;
                isSuccess = false;
                Intent intent = new Intent();
                intent.setAction("com.nd.syllabus.initFinish");
                context.sendBroadcast(intent);
                Log.e("SyllabusSetCfg", e.getMessage());
            }

            @Override
            public void onNext(SyllabusSet syllabusSet) {
                Logger.d("AA", "AAA3");
                setSyllabusSet(syllabusSet);
                // A null set is still stored through setSyllabusSet. A week number of 0 leaves the
                // value already saved in preferences unchanged.
                if(syllabusSet != null && syllabusSet.getWeekNum() != 0){
                    setWeekNum(syllabusSet.getWeekNum(), context);
                }
            }
        });
    }

    private void setWeekNum(int weekNum, Context context) {
        // Writes to the "sdp_syllabus" preferences file under key "weekNum"; a new helper is made
        // for each call.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "sdp_syllabus");
        sharedPreferencesUtil.putInt("weekNum", weekNum);

    }

    public Observable<SyllabusSet> getObservable(final Context context){
        // Flags are reset when the Observable is built, not on each subscription or retry.
        finishInit = false;
        isSuccess = true;
        Log.d("SyllabusSetCfg", "getDataFromServer");
        return Observable.create(new Observable.OnSubscribe<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SyllabusSet> subscriber) {
                // Only DaoException is sent to onError; otherwise the data, which may be null, is
                // emitted and then completion.
                SyllabusSet data = null;
                try{
                    data = getSyllabusFromServer(context);
                } catch(DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }

    public SyllabusSet getSyllabusFromServer(Context context) throws DaoException {
        // Ignores context and delegates to DataManager, which may throw DaoException.
        return DataManager.getInstance().getSyllabusSet();
    }
}
