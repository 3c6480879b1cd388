/*
 * Gives providers typed reads built on getString, an empty filter, no-op updates, and a list of
 * key-observer pairs. Observers are added and removed under a lock on that list, and notifyChange
 * calls those whose key matches.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A provider with its observers: notifyChange tells those that watch the key.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    /**
     * Each element is {key, observer}; a null key means every key.
     */
    private final List<Object[]> mObservers = new ArrayList<Object[]>();

    @Override
    public List<String> getProviderFilter() {
        return new ArrayList<String>();
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // A null string gives null; otherwise surrounding spaces are trimmed before parsing, so "
        // 42 " gives 42 and "4x" throws NumberFormatException.
        return value == null ? null : Integer.valueOf(value.trim());
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value.trim());
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> data) {
    }

    /**
     * Called when the provider is no longer offered.
     */
    public void onDestroy() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    @Override
    public void addObserver(String key, IKvDataObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // An observer added twice is stored twice and told twice per change.
            mObservers.add(new Object[]{key, observer});
        }
    }

    @Override
    public void removeObserver(IKvDataObserver observer) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                // Compares by identity and walks backwards so a removal does not skip the next
                // element; every pair of that observer goes, whatever its key.
                if (mObservers.get(i)[1] == observer) {
                    mObservers.remove(i);
                }
            }
        }
    }

    /**
     * Tells the observers of the key (and those of every key, added with a null key).
     */
    protected void notifyChange(String key, String value) {
        List<Object[]> observers;
        synchronized (mObservers) {
            // Copies under the lock and calls observers outside it, so an observer may add or
            // remove observers without a ConcurrentModificationException.
            observers = new ArrayList<Object[]>(mObservers);
        }
        for (Object[] entry : observers) {
            if (entry[0] == null || entry[0].equals(key)) {
                ((IKvDataObserver) entry[1]).onChange(this, key, value);
            }
        }
    }
}
