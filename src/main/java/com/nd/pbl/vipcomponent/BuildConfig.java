package com.nd.pbl.vipcomponent;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.nd.pbl.vipcomponent";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String COMPONENT_NAME = "com.nd.pbl.vip-component";
    public static final String VERSION_NAME = "0.8.13.79bfaca";
    public static final String GIT_VERSION = "79bfaca";
    public static final int VERSION_CODE = -1;

    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
