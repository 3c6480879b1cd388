/*
 * Static entry point that hands out the IOrgManager held by OrgDagger.instance; its private
 * constructor keeps it from being instantiated.
 */
package com.nd.social3.org;

import com.nd.social3.org.internal.di.OrgDagger;

/**
 * 组织机构SDK的入口
 */
public final class Org {

    private Org() {
    }

    public static IOrgManager getIOrgManager() {
        return OrgDagger.instance.getIOrgManager();
    }
}
