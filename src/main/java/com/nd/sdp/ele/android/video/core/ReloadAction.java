/*
 * Acts as an RxJava Action1 that keeps a List. For each item it receives, it casts the item to
 * VideoPlugin and passes the list and the plugin to NotificationService._lambda$onReload$22.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class ReloadAction implements Action1 {

    /**
     * Only the reference is stored, without copying, so changes made to the list before call()
     * runs are visible to the receiver.
     */
    private final List list;

    private ReloadAction(List list) {
        this.list = list;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        NotificationService._lambda$onReload$22(list, (VideoPlugin) o);
    }

    private static Action1 createInstance(List list) {
        return new ReloadAction(list);
    }

    public static Action1 lambdaFactory$(List list) {
        return createInstance(list);
    }

}
