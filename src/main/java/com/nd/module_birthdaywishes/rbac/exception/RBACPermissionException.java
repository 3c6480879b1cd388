package com.nd.module_birthdaywishes.rbac.exception;

/**
 * Raised when the RBAC configuration does not allow an action; the code tells which one.
 */
public class RBACPermissionException extends Exception {

    private final int mCode;

    public RBACPermissionException(int code) {
        super("RBAC permission denied: " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
