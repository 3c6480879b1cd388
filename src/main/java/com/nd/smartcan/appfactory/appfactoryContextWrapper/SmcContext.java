/*
 * Wraps the sender's context together with the event name so a receiver can read both, and starts
 * activities through the wrapped context.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * The context an event is delivered with: the sender's context and the event name.
 */
public class SmcContext extends ContextWrapper {

    private final Context mContext;
    private final String mEventName;

    public SmcContext(Context context, String eventName) {
        super(context);
        mContext = context;
        mEventName = eventName;
    }

    public Context getContext() {
        return mContext;
    }

    public String getEventName() {
        return mEventName;
    }

    @Override
    public void startActivity(Intent intent) {
        // A context that is not an activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
