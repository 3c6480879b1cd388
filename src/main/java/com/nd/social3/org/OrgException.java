/*
 * Checked exception for org calls, built from either a message or a wrapped cause.
 */
package com.nd.social3.org;

/**
 * 组织机构接口的异常: 参数、线程或不支持的操作
 */
public class OrgException extends Exception {

    public OrgException(String message) {
        super(message);
    }

    public OrgException(Throwable cause) {
        super(cause);
    }
}
