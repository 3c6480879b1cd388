/*
 * Registers the course module with the component framework and hands its navigation, page and
 * event work to CourseLaunchUtil. onInit stores the application context and this instance, then
 * gives LazyInitManager the deferred ready() observable, so CourseLaunchUtil.onInit runs only when
 * something subscribes. The class also listens for configuration changes through the context's
 * component callbacks: it registers them in onInit and removes them in onDestroy.
 */
package com.nd.hy.android.lesson;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ELessonComponent extends ComponentBase implements ComponentCallbacks {


    /**
     * Static so ready() can pass the component without an instance; it stays null until onInit
     * sets it.
     */
    private static ComponentBase mComponentBase  ;

    public ELessonComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        Context context = getContext();

        // Setup Application Context
        AppContextUtil.init(context);

        // Hermes Start
        AppContextUtil.setIsReady(true);
        // Must be set before ready() is handed over on the next line, because the deferred body
        // passes this field to CourseLaunchUtil.onInit.
        mComponentBase = ELessonComponent.this;
        LazyInitManager.putReadyObservable(CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME, ready());
        // Callbacks are registered only when a context exists; onDestroy applies the same null
        // check before unregistering.
        if (context != null) {
            context.registerComponentCallbacks(this);
        }
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
        // Uses the context stored by AppContextUtil.init in onInit rather than getContext().
        Context context = AppContextUtil.getContext();
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void afterInit() {
        Context context = getContext();
        CourseLaunchUtil.afterInit(context, this);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventId,
                                      MapScriptable params) {

        //测试输出，不需要可注释掉
        Log.d("ABC", "课程结构组件 收到事件 receiveEvent() " +eventId);

        // CourseLaunchUtil sees the event first; the value returned to the caller comes from the
        // base class.
        CourseLaunchUtil.receiveEvent(context, eventId, params);
        return super.receiveEvent(context, eventId, params);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        CourseLaunchUtil.goPage(context,pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }
    /**
     * Nothing runs when this is created: defer runs the body on each subscription, on an IO
     * thread, and delivers true on the main thread, so two subscribers would call
     * CourseLaunchUtil.onInit twice.
     */
    public static Observable<Boolean> ready() {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                CourseLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Re-applies the resource configuration of the application context for the language from
        // ClientResourceUtils on each configuration change.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getMafAcceptLanguage());
    }

    @Override
    public void onLowMemory() {

    }
}
