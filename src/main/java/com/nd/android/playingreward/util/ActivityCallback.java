/*
 * Command callback that forwards results to a TaskCallback only while the Activity behind a weak
 * reference exists and is not finishing, so a closed screen gets no updates and is not kept alive
 * by the pending command.
 */
package com.nd.android.playingreward.util;

import android.app.Activity;

import com.nd.android.playingreward.command.TaskCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.lang.ref.WeakReference;

/**
 * activity的command回调
 */
final class ActivityCallback implements CommandCallback {
    final WeakReference reference;
    final TaskCallback callback;

    ActivityCallback(WeakReference reference, TaskCallback callback) {
        this.reference = reference;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Otherwise the result is dropped without notice; the referent must be an Activity or the
        // cast fails.
        if ((reference.get() != null) && !((Activity) reference.get()).isFinishing()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(Exception ex) {

        if ((reference.get() != null) && !((Activity) reference.get()).isFinishing()) {
            callback.onFail(ex);
        }
    }
}
