package com.nd.social3.org.internal;

import com.nd.social3.org.IOrgManager;

/**
 * Provides ORGAdapter.Module's IOrgManager to OrgDagger, the way Dagger's generated factory does
 * from the module's own package (no annotation processing runs in this build).
 */
public final class ORGAdapter_Module_GetIOrgManagerFactory {

    private ORGAdapter_Module_GetIOrgManagerFactory() {
    }

    public static IOrgManager proxyGetIOrgManager(ORGAdapter.Module module) {
        return module.getIOrgManager();
    }
}
