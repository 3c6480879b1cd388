// Stand-in: checks a code against a set of resources the RBAC service returned.
package com.nd.social.rbac.aspect;

import java.util.Set;

public final class RbacCheckManager {

    private static final RbacCheckManager INSTANCE = new RbacCheckManager();

    private RbacCheckManager() {
    }

    public static RbacCheckManager instance() {
        return INSTANCE;
    }

    public boolean hasRbac(Set<String> resources, String code) {
        return resources != null && resources.contains(code);
    }
}
