package com.nd.qrcode.rbac;

/**
 * Progress of a permission check on a scanned result.
 */
public interface RbacCallback {

    void before();

    void onNext();

    void onError();
}
