/*
 * A process-wide cache of the signed-in user's permission resource sets, keyed by component, plus
 * a loaded flag. put stores a component's set, and hasRbac passes that set and a code to
 * RbacCheckManager. Both methods lock the instance, while the volatile flag is read and written
 * without locking.
 */
package com.nd.photomeet;

import com.nd.social.rbac.aspect.RbacCheckManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The photo meet permissions of the signed-in user, fetched once and kept per component.
 */
public final class RbacMeetManager {

    private static final RbacMeetManager INSTANCE = new RbacMeetManager();

    private final Map<String, Set<String>> mCache = new HashMap<>();
    private volatile boolean mLoaded;

    private RbacMeetManager() {
    }

    public static RbacMeetManager instance() {
        return INSTANCE;
    }

    public boolean loaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    public synchronized void put(String component, Set<String> resources) {
        mCache.put(component, resources);
    }

    public synchronized boolean hasRbac(String component, String code) {
        return RbacCheckManager.instance().hasRbac(mCache.get(component), code);
    }
}
