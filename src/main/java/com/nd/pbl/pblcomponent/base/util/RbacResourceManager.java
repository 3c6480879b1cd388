/*
 * Checks the component's RBAC resources. setResourcesWithCmpNameObservable fetches them on the io
 * scheduler and hands the result to the listener on the main thread, passing null on error, so the
 * listener must test for null. The returned Subscription lets the caller stop a pending answer,
 * and isEnableResource then tests one resource name against a result.
 */
package com.nd.pbl.pblcomponent.base.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The life component's RBAC resources: fetched once per call, told on the main thread (null on
 * failure).
 */
public final class RbacResourceManager {

    private static final String COMPONENT_ID = "com.nd.pbl.pblcomponent";

    private RbacResourceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface RbacResourceListener {
        void onSuccessCallback(RbacResult rbacResult);
    }

    public static Subscription setResourcesWithCmpNameObservable(final RbacResourceListener listener) {
        return RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(COMPONENT_ID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RbacResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onSuccessCallback(null);
                    }

                    @Override
                    public void onNext(RbacResult result) {
                        listener.onSuccessCallback(result);
                    }
                });
    }

    /** With RBAC off for the component every resource is enabled; else the user must hold it. */
    public static boolean isEnableResource(RbacResult rbacResult, String resource) {
        // The resource name is looked up with the component id as its prefix, so "edit" is checked
        // as com.nd.pbl.pblcomponent.edit. The result passed in must not be null.
        return !RbacResult.isEnable(rbacResult.getResultCode())
                || rbacResult.getResultResources().contains(COMPONENT_ID + "." + resource);
    }
}
