package com.nd.smartcan.appfactory.lazyInit;

/**
 * Tracks components started lazily while the main page opens; the main page shuts it down once
 * shown.
 */
public class LazyComTrackMgr {

    private static final LazyComTrackMgr INSTANCE = new LazyComTrackMgr();

    private boolean mShutDown;

    public static LazyComTrackMgr getInstance() {
        return INSTANCE;
    }

    public void shutDown() {
        mShutDown = true;
    }

    public boolean isShutDown() {
        return mShutDown;
    }
}
