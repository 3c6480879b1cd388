/*
 * Dispatches incoming AppFactory events for the crush feature to CrushRepository and builds
 * MapScriptable replies. receiveEvent accepts only the "SocialCrushHandler" selector.
 * handleOnGeneralEventHandler then switches on the event name held by the context and picks one of
 * three handlers. The plain check event is answered in the return value. The async check runs the
 * same lookup on an RxJava io thread and replies through a response event on the main thread. The
 * cancel event calls the repository on the caller's thread, then both returns its map and triggers
 * a response event.
 */
package com.nd.social.crush.event;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.sdk.bean.UnCrushResult;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reached as a singleton through getInstance; the public constructor also allows separate
 * instances, which hold no state.
 */
public class EventManager {

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {

        public static final EventManager INSTANCE = new EventManager();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public EventManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EventManager getInstance(){
        return  InstanceHolder.INSTANCE;
    }

    /**
     * Returns null when context is null, selector is null or empty, or selector is anything other
     * than "SocialCrushHandler". The event name comes from the context, not from param.
     */
    public MapScriptable receiveEvent(SmcContext context, String selector, MapScriptable param){
        MapScriptable result = null;
        if(null != context && !TextUtils.isEmpty(selector)){
            switch (selector){
                case "SocialCrushHandler":
                    result = handleOnGeneralEventHandler(context, context.getEventName(), param);
                    break;
            }

        }
        return result;
    }

    /**
     * 处理统一的扣扣事件接口
     * @param context
     * @param eventName
     * @param param
     * @return
     */
    private MapScriptable handleOnGeneralEventHandler(SmcContext context, String eventName, MapScriptable param){
        // Only these three event names produce output. For the async check a null return is
        // expected, since its answer arrives later as an event.
        MapScriptable result = null;
        if(!TextUtils.isEmpty(eventName)){
            switch (eventName){
                case "crush_check_crush_event":
                    result = handleOnCheckCrushStatusEvent(param);
                    break;
                case "crush_check_crush_event_request_asyn":
                    // 使用Rxjava异步查询扣扣状态
                    result = handleOnCheckCrushStatusEventAsync(context, param);
                    break;
                case "crush_cancle_crush_event_request_asyn":
                    // 取消扣扣，并通过事件返回取消扣扣的结果
                    result = handleOnCancelCrushEvent(context, param);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null at once and delivers the map built by handleOnCheckCrushStatusEvent by
     * triggering "crush_check_crush_event_response_asyn". The lookup runs on Schedulers.io(), and
     * observeOn moves onNext to the Android main thread before the event is triggered.
     */
    private MapScriptable handleOnCheckCrushStatusEventAsync(final SmcContext context, final MapScriptable param){
        // 异步执行，立刻返回null，执行完毕后通过AppFactory发送事件返回结果
        Observable.create(new Observable.OnSubscribe<MapScriptable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MapScriptable> subscriber) {
                // handleOnCheckCrushStatusEvent catches its own exceptions, so a lookup failure
                // still emits one map with crushed false before completing.
                subscriber.onNext(handleOnCheckCrushStatusEvent(param));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Observer<MapScriptable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            // onError and onCompleted take no action, so only onNext leads to a response event.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MapScriptable mapScriptable) {
                triggerResponse(mapScriptable);
            }

            private void triggerResponse(MapScriptable mapScriptable) {
                // context is captured from the request, so the response is triggered on that same
                // SmcContext's Android context.
                AppFactory.instance().triggerEvent(context.getContext(), "crush_check_crush_event_response_asyn", mapScriptable);
            }
        });
        return null;
    }

    /**
     * 处理扣扣状态检查业务逻辑
     * @param param
     * @return
     */
    private MapScriptable handleOnCheckCrushStatusEvent(MapScriptable param){
        MapScriptable result = new MapScriptable();
        boolean isCrushed = false;
        try {
            // A null param makes param.get throw; the catch logs it, and the reply then holds only
            // crushed=false, without uid.
            Object uid = param.get("uid");
            result.put("uid", uid);
            // uid 可能是Integer类型，也可能是Long类型
            if(uid instanceof  Integer){
                // An Integer uid is widened to long for isCrushed, e.g. 7 becomes isCrushed(7L).
                // Any other type, such as a String, skips the lookup and leaves crushed false.
                isCrushed = CrushRepository.getInstance().isCrushed((Integer)uid);
            }else if(uid instanceof Long){
                isCrushed = CrushRepository.getInstance().isCrushed((Long) uid);
            }
        }catch (Exception e){
            Logger.w(getClass().getName(), e.toString());
        }
        // Set outside the try so every reply carries crushed, defaulting to false.
        result.put("crushed",isCrushed);

        return result;
    }

    /**
     * 处理取消扣扣事件
     * @param context
     * @param param
     * @return
     */
    private MapScriptable handleOnCancelCrushEvent(SmcContext context, MapScriptable param){
        MapScriptable result = new MapScriptable();

        try {
            // uid stays 0 when the param value is neither Integer nor Long, and 0 is then passed
            // to cancelCrush.
            long uid = 0;
            Object uidParam = param.get("uid");
            if(uidParam instanceof Integer){
                uid = (int)uidParam;
            }else if(uidParam instanceof  Long){
                uid = (long)uidParam;
            }
            // Blocks the calling thread until crushService.cancelCrush returns.
            UnCrushResult unCrushResult = CrushRepository.getInstance().cancelCrush(uid);
            result.put("success", unCrushResult.isSuccess());
            result.put("extra_code", unCrushResult.getCode());
            result.put("count_down", unCrushResult.getCountDown());
        }catch (Exception e){
            Logger.w(getClass().getName(), e.getMessage());
            // Any exception here, including a null param or a null UnCrushResult, yields
            // success=false with the exception stored under "error".
            result.put("success", false);
            result.put("error", e);
        }
        // The response event is triggered in both outcomes, before the same map is returned to the
        // caller.
        AppFactory.instance().triggerEvent(context.getContext(), "crush_cancle_crush_event_response_asyn", result);
        return result;
    }
}
