/*
 * Keeps up to 200 user records in memory, keyed by uid, behind one shared instance built on the
 * first getInstance call. Construction also registers a local broadcast receiver for the
 * current-uid update action. Each time that action arrives, the receiver evicts every entry, so
 * cached users never outlive the login they were read under. The list methods skip null or empty
 * input and delegate item by item to the single-uid methods.
 */
package com.nd.social3.org.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.nd.social3.org.UserInfo;
import com.nd.social3.org.util.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserCache {
    private static volatile UserCache sInstance;
    private static final String TAG = "UserCache";
    /**
     * LruCache sizes by entry count by default, so 200 users fit before the least recently used is
     * dropped on the next new uid.
     */
    private LruCache<Long, UserInfo> mUserLruCache;
    private static final int MAX_SIZE = 200;

    private UserCache(Context context) {
        mUserLruCache = new LruCache<Long, UserInfo>(MAX_SIZE);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        final IntentFilter loginFilter = new IntentFilter();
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
     * Only the Context from the first call reaches the constructor; the volatile field makes the
     * finished instance visible to other threads.
     */
    public static UserCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserCache.class) {
                if (sInstance == null) {
                    sInstance = new UserCache(context);
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        mUserLruCache.evictAll();
    }

    /**
     * Empty input yields the shared immutable empty list, so callers must not add to it; otherwise
     * misses are skipped and input order is kept.
     */
    public List<UserInfo> getUserInfo(List<Long> uidList) {
        if (uidList == null || uidList.size() <= 0) {
            return Collections.EMPTY_LIST;
        }
        List<UserInfo> userInfoList = new ArrayList<>(uidList.size());
        for (Long uid : uidList) {
            UserInfo userInfo = getUserInfo(uid);
            if (userInfo != null) {
                userInfoList.add(userInfo);
            }
        }
        return userInfoList;
    }

    /**
     * A null element in the list forms fails here when unboxed to long.
     */
    public UserInfo getUserInfo(long uid) {
        return mUserLruCache.get(uid);
    }

    public void remove(List<Long> uidList) {
        if (uidList == null || uidList.size() <= 0) {
            return;
        }
        for (Long uid : uidList) {
            remove(uid);
        }
    }

    public void remove(long uid) {
        mUserLruCache.remove(uid);
    }

    public void update(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The uid comes from the record itself, so a newer record for the same uid replaces the
        // older one.
        mUserLruCache.put(userInfo.getUid(), userInfo);
    }

    public void update(List<UserInfo> userInfoList) {
        if (userInfoList == null || userInfoList.size() <= 0) {
            return;
        }
        for (UserInfo userInfo : userInfoList) {
            update(userInfo);
        }
    }
}
