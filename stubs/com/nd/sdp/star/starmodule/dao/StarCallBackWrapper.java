// Stand-in: a callback that passes answers on to another, turning failures through parseException.
package com.nd.sdp.star.starmodule.dao;

public class StarCallBackWrapper<T> extends StarCallBack<T> {

    private final StarCallBack<T> mBase;

    public StarCallBackWrapper(StarCallBack<T> base) {
        mBase = base;
    }

    public Exception parseException(Exception e) {
        return e;
    }

    @Override
    public void onSuccess(T result) {
        if (mBase != null) {
            mBase.onSuccess(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mBase != null) {
            mBase.onFail(parseException(e));
        }
    }
}
