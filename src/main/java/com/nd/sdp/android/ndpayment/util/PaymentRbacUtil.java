/*
 * Fetches the payment component's RBAC resources and decides which payment channels to offer.
 * requestRbac passes each result it gets, or null on error, to the callback. That value then goes
 * to isChannelAllowed. Both a failed fetch and disabled RBAC leave every channel allowed.
 */
package com.nd.sdp.android.ndpayment.util;

import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Observer;

/**
 * The payment component's RBAC resources: a channel is offered when RBAC is off for the user or
 * the resources hold the channel's code (com.nd.sdp.component.payment.&lt;channel&gt;).
 */
public class PaymentRbacUtil {

    public static final String COMPONENT_ID = "com.nd.sdp.component.payment";

    private static final PaymentRbacUtil INSTANCE = new PaymentRbacUtil();

    public static PaymentRbacUtil getInstance() {
        return INSTANCE;
    }

    public void requestRbac(final RbacCallback callback) {
        RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(COMPONENT_ID)
                .subscribe(new Observer<RbacResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is reported as null, which isChannelAllowed treats as
                        // "allow every channel".
                        callback.onRbacResult(null);
                    }

                    @Override
                    public void onNext(RbacResult result) {
                        callback.onRbacResult(result);
                    }
                });
    }

    public boolean isChannelAllowed(RbacResult rbac, String channel) {
        // A channel is allowed if any of these holds: there is no result, RBAC is off for this
        // result code, or the resources list the channel's full code. For example, channel "x"
        // needs "com.nd.sdp.component.payment.x".
        return rbac == null || !RbacResult.isEnable(rbac.getResultCode())
                || rbac.getResultResources().contains(COMPONENT_ID + "." + channel);
    }

    public interface RbacCallback {
        void onRbacResult(RbacResult rbacResult);
    }
}
