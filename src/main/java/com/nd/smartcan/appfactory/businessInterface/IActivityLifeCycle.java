/*
 * Declares a named observer with one callback per activity life-cycle stage, from created through
 * destroyed, each given the context concerned.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * An observer of the activities' life cycle.
 */
public interface IActivityLifeCycle {

    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
