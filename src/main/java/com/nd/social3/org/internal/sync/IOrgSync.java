package com.nd.social3.org.internal.sync;

/**
 * Copies the organization into the local database.
 */
public interface IOrgSync {

    /**
     * True while the last full copy is less than a day old.
     */
    boolean isSynchronized();

    /**
     * Starts a full copy in the background unless one is running.
     */
    void syncData();
}
