// Stand-in: the access-configuration SDK of component com.nd.sdp.component.e101-accesscfg (not in
// this program, not served). With no access service here, every check reports a failure.
package com.nd.sdp.android.accesscfg;

public final class AccessController {

    public interface ICanAccessCallback {
        void onSuccess(boolean canAccess);

        void onFailed(Throwable throwable);
    }

    private AccessController() {
    }

    public static void identfyPermission(ICanAccessCallback callback) {
        if (callback != null) {
            callback.onFailed(new IllegalStateException("access configuration service is not available"));
        }
    }
}
