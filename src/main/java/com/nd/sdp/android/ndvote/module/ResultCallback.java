/*
 * Delivers an asynchronous outcome: a success flag, the result value, and the failure exception if
 * there is one.
 */
package com.nd.sdp.android.ndvote.module;

import com.nd.smartcan.frame.exception.DaoException;

public interface ResultCallback<T> {
    void onResult(boolean isSuc, T result, DaoException e);
}
