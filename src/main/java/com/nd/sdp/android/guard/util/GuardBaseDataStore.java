/*
 * Defines a list store of GuardInfo items that broadcasts its changes through
 * java.util.Observable. Subclasses send one of three argument objects: OnUpdateArgs for a range
 * appended at start, onReloadArgs for a full replacement with the new size, and OnItemChangeArgs
 * for a single changed position. DataStoreObserver unpacks these and routes them to onUpdate,
 * onReload or onItemChanged, so observers never handle the raw argument.
 */
package com.nd.sdp.android.guard.util;

import android.util.Log;

import com.nd.sdp.android.guard.entity.GuardInfo;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class GuardBaseDataStore extends Observable{
    /**
     * Starts at -1; the store only keeps this value for callers and does not read it itself.
     */
    private int lastPos = -1;

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public abstract void addAll(List<GuardInfo> delta, int totalCount);

    public abstract void clearAllData();

    /**
     * start is the index of the first appended item and size is how many items were added.
     */
    protected static class OnUpdateArgs {
        private int start, size;

        public OnUpdateArgs(int start, int size) {
            this.start = start;
            this.size = size;
        }

        @Override
        public String toString() {
            return "OnUpdateArgs[start: " + start + ", size: " + size + "]";
        }
    }

    protected static class OnItemChangeArgs {
        private int position;

        public OnItemChangeArgs(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "OnItemChangeArgs[position: " + position + "]";
        }
    }

    protected static class onReloadArgs {
        private int size;

        public onReloadArgs(int size) {
            this.size = size;
        }

        @Override
        public String toString() {
            return "OnUpdateArgs[size: " + size + "]";
        }
    }

    public abstract static class DataStoreObserver implements Observer {
        private static final String TAG = "DataStoreObserver";

        @Override
        public void update(Observable observable, Object data) {
            // Dispatch goes by runtime type; any other argument, including null, matches no branch
            // and is ignored without logging.
            if (data instanceof OnUpdateArgs) {
                Log.d(TAG, "update, OnUpdateArgs, " + data);
                onUpdate(((OnUpdateArgs) data).start, ((OnUpdateArgs) data).size);
            } else if (data instanceof onReloadArgs) {
                Log.d(TAG, "update, onReloadArgs, " + data);
                onReload(((onReloadArgs) data).size);
            } else if (data instanceof OnItemChangeArgs) {
                Log.d(TAG, "update, OnItemChangeArgs, " + data);
                onItemChanged(((OnItemChangeArgs) data).position);
            }
        }

        public abstract void onItemChanged(int position);

        public abstract void onUpdate(int start, int size);

        public abstract void onReload(int size);
    }

    public abstract void reload(List<GuardInfo> rawData,int totalCount);

    public abstract GuardInfo get(int position);

    public abstract boolean isEmpty();

    public abstract int count();

    public abstract List<GuardInfo> getAll();

    public abstract int getTotalCount();

    public abstract void setNormal(GuardInfo info);

    public abstract void setBest(GuardInfo info);

    public abstract void refreshPeopleSameNum(long peopleId, int sameNum);

}
