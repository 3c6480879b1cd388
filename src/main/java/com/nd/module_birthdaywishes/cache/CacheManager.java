/*
 * A process-wide singleton that holds birthday users per day key and the current environment under
 * one lock. Switching to a different environment drops all cached days, so entries always belong
 * to the environment set last. A WebP flag lives beside it as a volatile static, outside the lock.
 */
package com.nd.module_birthdaywishes.cache;

import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the birthday people per day (yyyyMMdd), kept for the current environment.
 * The environment's name is also the channel id under which the preload table keeps its rows.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    private static volatile boolean sWebpEnabled;

    private final Map<String, BirthdayWishesUsers> mUsers = new HashMap<>();
    private ProtocolConstant.ENV_TYPE mEnvironment;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static void setWebpEnabled(boolean enabled) {
        sWebpEnabled = enabled;
    }

    public static boolean isWebpEnabled() {
        return sWebpEnabled;
    }

    public synchronized void setEnvironment(ProtocolConstant.ENV_TYPE environment) {
        // Setting the same environment again keeps the cache; any change, including to or from
        // null, clears it.
        if (mEnvironment != environment) {
            mUsers.clear();
        }
        mEnvironment = environment;
    }

    public synchronized String getChannelId() {
        return mEnvironment == null ? null : mEnvironment.name();
    }

    public synchronized void putUsers(String day, BirthdayWishesUsers users) {
        // Null days or users are ignored, so a null from getUsers always means no entry.
        if (day != null && users != null) {
            mUsers.put(day, users);
        }
    }

    public synchronized BirthdayWishesUsers getUsers(String day) {
        return day == null ? null : mUsers.get(day);
    }

    public synchronized void clear() {
        mUsers.clear();
    }
}
