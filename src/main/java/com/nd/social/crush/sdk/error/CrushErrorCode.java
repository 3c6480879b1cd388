/*
 * Defines the single error-code string the crush SDK uses to mark the service as out of service;
 * no other state or behaviour.
 */
package com.nd.social.crush.sdk.error;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: Crush Error Code</p>
 */
public class CrushErrorCode {

    // ========================================
    // Error Places
    // ========================================

    public static final String CRUSH_OUT_OF_SERVICE = "CRUSH/OUT_OF_SERVICE";

    public CrushErrorCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
