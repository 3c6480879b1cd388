package com.nd.android.store.command;

import android.content.Context;

import com.nd.smartcan.frame.command.Command;

/**
 * A store background task: its work is doInBackground, run by the command handler.
 */
public abstract class AsyncTaskBase<T> extends Command<T> {

    protected final Context mContext;

    public AsyncTaskBase(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T execute() throws Exception {
        return (T) doInBackground();
    }

    public abstract Object doInBackground() throws Exception;
}
