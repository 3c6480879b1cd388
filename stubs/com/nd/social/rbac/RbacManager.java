// Stand-in: the RBAC service entry point.
package com.nd.social.rbac;

public final class RbacManager {

    private static final RbacManager INSTANCE = new RbacManager();

    private final RbacResourceManager mResourceManager = new RbacResourceManager();

    private RbacManager() {
    }

    public static RbacManager instance() {
        return INSTANCE;
    }

    public RbacResourceManager getResourceManager() {
        return mResourceManager;
    }
}
