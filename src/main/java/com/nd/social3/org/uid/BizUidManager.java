/*
 * Keeps, for each business id, the uid and node id the business selected, in one private
 * SharedPreferences file shared through a single lazily built instance. Keys are the business id
 * followed by ".uid" or ".node_id", and a read for a business with nothing saved gives 0.
 */
package com.nd.social3.org.uid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per business key, the uid (and the node it was chosen in) that the business selected.
 */
public final class BizUidManager {

    private static final String PREF = "org_biz_uid";
    /**
     * volatile, so the double-checked lock in instance hands other threads a fully built manager.
     */
    private static volatile BizUidManager sInstance;

    private final SharedPreferences mPrefs;

    private BizUidManager(Context context) {
        // Going through the application context keeps the shared instance from holding on to
        // whatever context the first caller passed.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void saveBizSelected(String bizId, long uid, long nodeId) {
        // Both keys go into one editor, so the uid and its node are applied together; apply writes
        // to disk in the background.
        mPrefs.edit().putLong(bizId + ".uid", uid).putLong(bizId + ".node_id", nodeId).apply();
    }

    /**
     * 0 when the business has selected no uid.
     */
    public long getBizUid(String bizId) {
        return mPrefs.getLong(bizId + ".uid", 0L);
    }

    public static final class Companion {

        private Companion() {
        }

        public static BizUidManager instance(Context context) {
            // The outer check skips the lock once the manager exists, and the inner one stops a
            // second thread that raced past it from building another; only the first caller's
            // context is used.
            if (sInstance == null) {
                synchronized (BizUidManager.class) {
                    if (sInstance == null) {
                        sInstance = new BizUidManager(context);
                    }
                }
            }
            return sInstance;
        }
    }
}
