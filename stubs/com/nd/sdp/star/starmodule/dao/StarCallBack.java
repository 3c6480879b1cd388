// Stand-in: the answer of a star-module request, delivered on the UI thread.
package com.nd.sdp.star.starmodule.dao;

public abstract class StarCallBack<T> {

    public abstract void onSuccess(T result);

    /** A failure; ignored unless overridden. */
    public void onFail(Exception e) {
    }
}
