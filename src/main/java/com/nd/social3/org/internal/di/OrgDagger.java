package com.nd.social3.org.internal.di;

import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.internal.ORGAdapter;
import com.nd.social3.org.internal.ORGAdapter_Module_GetIOrgManagerFactory;

/**
 * Holds the SDK's shared objects: the component environment (OrgCmp) and the manager the
 * adapter module provides, created once.
 */
public enum OrgDagger {

    instance;

    private final ORGAdapter.Module mModule = new ORGAdapter.Module();
    private volatile OrgCmp mOrgCmp;

    public OrgCmp getOrgCmp() {
        if (mOrgCmp == null) {
            synchronized (this) {
                if (mOrgCmp == null) {
                    mOrgCmp = new OrgCmp();
                }
            }
        }
        return mOrgCmp;
    }

    public IOrgManager getIOrgManager() {
        return ORGAdapter_Module_GetIOrgManagerFactory.proxyGetIOrgManager(mModule);
    }
}
