/*
 * Keeps up to 200 node records in memory, keyed by node id, behind one shared instance. The first
 * getInstance call builds that instance and registers a local broadcast receiver. When the
 * current-uid update action arrives, the receiver empties the whole cache, so no entry survives a
 * change of user. Reads, removals and updates wrap an LruCache, and the list forms loop over the
 * single-item forms.
 */
package com.nd.social3.org.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.util.R;

import java.util.ArrayList;
import java.util.List;

public class NodeCache {
    private static volatile NodeCache sInstance;
    private static final String TAG = "NodeCache";
    /**
     * LruCache's default sizeOf counts entries, so MAX_SIZE means 200 nodes, and the 201st
     * distinct id evicts the least recently used one.
     */
    private LruCache<Long, NodeInfo> mNodeLruCache;
    private static final int MAX_SIZE = 200;

    private NodeCache(Context context) {
        mNodeLruCache = new LruCache<Long, NodeInfo>(MAX_SIZE);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        final IntentFilter loginFilter = new IntentFilter();
        // The action is the decimal text of the resource id, so a sender must build its action
        // string the same way for clear to run.
        loginFilter.addAction(String.valueOf(R.id.org_lb_current_uid_update));
        localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceive login action");
                }
                clear();
            }
        }, loginFilter);
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's Context is used, and
     * later arguments are ignored.
     */
    public static NodeCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserCache.class) {
                if (sInstance == null) {
                    sInstance = new NodeCache(context);
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        mNodeLruCache.evictAll();
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise hits come back in input
     * order with misses dropped, so [1, 2, 3] with only 2 cached gives [node 2].
     */
    public List<NodeInfo> getNodeInfo(List<Long> nodeIdList) {
        if (nodeIdList == null || nodeIdList.size() <= 0) {
            return null;
        }
        List<NodeInfo> nodeInfoList = new ArrayList<>(nodeIdList.size());
        for (Long nodeId : nodeIdList) {
            NodeInfo nodeInfo = getNodeInfo(nodeId);
            if (nodeInfo != null) {
                nodeInfoList.add(nodeInfo);
            }
        }
        return nodeInfoList;
    }

    /**
     * A null id makes LruCache.get throw NullPointerException; a hit becomes the most recently
     * used entry.
     */
    public NodeInfo getNodeInfo(Long nodeId) {
        return mNodeLruCache.get(nodeId);
    }

    public void remove(List<Long> nodeIdList) {
        if (nodeIdList == null || nodeIdList.size() <= 0) {
            return;
        }
        for (Long nodeId : nodeIdList) {
            remove(nodeId);
        }
    }

    public void remove(long nodeId) {
        mNodeLruCache.remove(nodeId);
    }

    public void update(NodeInfo nodeInfo) {
        if (nodeInfo == null) {
            return;
        }
        mNodeLruCache.put(nodeInfo.getNodeId(), nodeInfo);
    }

    public void update(List<NodeInfo> nodeInfoList) {
        if (nodeInfoList == null || nodeInfoList.size() <= 0) {
            return;
        }
        for (NodeInfo nodeInfo : nodeInfoList) {
            update(nodeInfo);
        }
    }
}
