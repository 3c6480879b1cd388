package com.nd.android.store.exception;

/**
 * Why a store command failed.
 */
public enum ErrorCode {
    APP_NO_NETWORK,
    SERVER_ERROR,
    UNKNOWN
}
