package com.nd.android.store.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.CommandCallback;

/**
 * Result of a store background task, delivered to an activity. A failure goes to onFail, which
 * hands it to onError unless a subclass handles it there.
 */
public abstract class AsyncCallback<T> implements CommandCallback<T> {

    protected final Activity mActivity;

    public AsyncCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFail(Exception e) {
        onError(e);
    }

    public void onError(Exception e) {
    }
}
