package com.nd.android.store.communication.callback;

import android.content.Context;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 * Receives cached and then server data of a list; a failure goes to onFail.
 */
public abstract class DataRetrieveCallback implements IDataRetrieveListener<Object> {

    protected final Context mContext;

    public DataRetrieveCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onException(Exception e) {
        onFail(e);
    }

    public abstract void onFail(Exception e);
}
