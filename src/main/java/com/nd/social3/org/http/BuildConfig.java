package com.nd.social3.org.http;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public BuildConfig() {if (Boolean.FALSE) System.out.println(Hack.class);}

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.social3.org.http";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    // Fields from build type: release
    // Fields from product flavor: [default]
    public static final String mPomVersion = "60";
    public static final String mSdpBuildBranch = "unknown";
    public static final String mVersionName = "0.6.2";
    public static final String mGitHeadShortSha = "bd464ad";
    public static final String mGitHeadSha = "bd464ad84d1037fc08ed92f8c78b3e744b954fed";
    public static final String mGitRevision = "340";
}
