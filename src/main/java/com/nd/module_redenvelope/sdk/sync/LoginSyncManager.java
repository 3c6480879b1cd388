package com.nd.module_redenvelope.sdk.sync;

import android.util.Log;

import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.cert.RedEnvelopeRx;

import rx.Subscriber;

/**
 * On every sign-in, fetches the red envelope settings, which the API keeps in the preferences
 * for when the server cannot be reached.
 */
public final class LoginSyncManager {

    private static final LoginSyncManager INSTANCE = new LoginSyncManager();

    private LoginSyncManager() {
    }

    public static LoginSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        RedEnvelopeRx.getRedEnvelopeSettingRx().subscribe(new Subscriber<RedEnvelopeSetting>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w("LoginSyncManager", "sync settings failed", e);
            }

            @Override
            public void onNext(RedEnvelopeSetting setting) {
            }
        });
    }
}
