// Stand-in: runs star-module requests one after another on one worker thread and answers on the UI thread.
package com.nd.sdp.star.starmodule.dao;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.stub.Background;

public final class StarCommandHelper {

    private StarCommandHelper() {
    }

    public static <T> void doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        final Handler ui = new Handler(Looper.getMainLooper());
        Background.executeInOrder(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.execute();
                    if (callBack != null) {
                        ui.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callBack != null) {
                        ui.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /** A request that goes to the network: run the same way. */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        doCommand(request, callBack);
    }
}
