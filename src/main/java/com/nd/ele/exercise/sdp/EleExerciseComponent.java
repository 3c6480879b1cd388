/*
 * Routes page requests from the app framework to the exercise screens, and sets up the exercise
 * service hosts once. onInit registers a deferred readiness observable with LazyInitManager under
 * the key "ele_exercise". When that observable is subscribed, init runs on an io thread and true
 * is delivered on the main thread. goPage reads URL-decoded query parameters and starts one of
 * four activities, chosen by page name. getPage only supplies a page for "main". init reads two
 * hosts from the config properties and hands them to EleExerciseConfig, behind a static flag.
 */
package com.nd.ele.exercise.sdp;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.model.SmartResultParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.ele.exercise.view.ExerciseReportActivity;
import com.nd.ele.exercise.view.ExerciseResultActivity;
import com.nd.ele.exercise.view.MainActivity;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleExerciseComponent extends ComponentBase {
    private static final String TAG = "EleExerciseComponent";

    /**
     * Static, so it is shared by every component instance; once it is true, init does nothing more
     * for the life of the process.
     */
    private static boolean hasInited;

    @Override
    public void onInit() {
        // Nothing is loaded here: ready only wraps init in a deferred observable, so the config
        // read waits until the lazy-init manager subscribes.
        LazyInitManager.putReadyObservable("ele_exercise", ready());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // A Java switch on a null String throws NullPointerException; a page name that matches no
        // case starts nothing.
        switch (pageName) {
            case "index":
                String courseId = pageUri.getParamHaveURLDecoder("course_id");
                String courseTitle = pageUri.getParamHaveURLDecoder("course_title");
                ExerciseActivity.startActivity(context, courseId, courseTitle);
                break;

            case "tag":
                StartExerciseParam param = new StartExerciseParam.Builder()
                        .setCourseId(pageUri.getParamHaveURLDecoder("course_id"))
                        .setTitle(pageUri.getParamHaveURLDecoder("title"))
                        .setTagType(pageUri.getParamHaveURLDecoder("tag_type"))
                        .setTagValue(pageUri.getParamHaveURLDecoder("tag_value"))
                        .build();
                StartExerciseActivity.startActivity(context, param);
                break;

            // The braces scope sessionId and latestTime so the "result" case can declare the same
            // names; courseId reuses the variable declared under "index", which is in scope for
            // the whole switch but must be assigned again here.
            case "smart_result": {
                courseId = pageUri.getParamHaveURLDecoder("course_id");
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String latestTime = pageUri.getParamHaveURLDecoder("latest_time");
                SmartResultParam smartResultParam = new SmartResultParam(courseId, sessionId, latestTime);
                ExerciseReportActivity.startActivity(context, smartResultParam);
                break;
            }
            case "result": {
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                String latestTime = pageUri.getParamHaveURLDecoder("latest_time");
                courseId = pageUri.getParamHaveURLDecoder("course_id");
                String tagType = pageUri.getParamHaveURLDecoder("tag_type");
                String tagValue = pageUri.getParamHaveURLDecoder("tag_value");
                RequestResultParam resultParam = new RequestResultParam(sessionId, latestTime, courseId, tagType, tagValue);
                ExerciseResultActivity.startActivity(context, resultParam);
                break;
            }
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // A null page name throws here; any name other than "main" returns null, so no page is
        // built.
        if (pageName.equals("main")) {
            return new PageWrapper(MainActivity.class.getName(), pageUri);
        }
        return null;
    }

    public static Observable<Boolean> ready() {
        // defer runs init once per subscription rather than when ready() is called, and hasInited
        // turns every later run into a no-op.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void init() {
        if (!hasInited) {
            // The flag is set before the hosts are read, so a second call arriving during the read
            // will not start another init.
            hasInited = true;
            String gateway = EleConfigPropertyUtils.getServerHost("exercise_gateway", "host");
            String apiUrl = EleConfigPropertyUtils.getServerHost("exercise_api", "host");
            EleExerciseConfig.init(gateway, apiUrl);
        }
    }
}
