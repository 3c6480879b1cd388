/*
 * Read-only view of a user under an account: a numeric uid and a nickname.
 */
package com.nd.social3.org;

/**
 * 组织账号下的用户
 */
public interface AccountUser {

    long getUid();

    String getNickName();
}
