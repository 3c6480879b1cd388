package com.nd.sdf.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.nd.sdf.activity";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    public static final String mGitHeadShortSha = "c3c904f";
    public static final String mPomVersion = "920";
    public static final String mGitRevision = "165";
    public static final String mSdpBuildBranch = "unknown";
    public static final String mGitHeadSha = "c3c904f02e862780c0c0bbaba822786b26821c0c";
    public static final String mVersionName = "9.2.0";
    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
