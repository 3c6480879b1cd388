/*
 * Single completion hook: success flag, result on success, and on failure a DaoException or null.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 请求回调接口
 */
public interface IRequestCallback<T> {

    void onCompleted(boolean success, T result, DaoException exception);
}
