/*
 * Holds server error code strings that GuardErrorHelper compares against by exact match.
 */
package com.nd.sdp.android.guard.error;

/**
 * 小守护错误码
 *
 */
public class GuardErrorCode {

    public static final String GUARD_OUT_OF_SERVICE = "GUARD/OUT_OF_SERVICE";

}
