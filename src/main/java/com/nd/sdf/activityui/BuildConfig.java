package com.nd.sdf.activityui;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdf.activityui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String mGitRevision = "771";

  public static final String mPomVersion = "963";

  public static final String mGitHeadSha = "e1a4fb1179ab39f4bbfa84148bd75d05929c4785";

  public static final String mGitHeadShortSha = "e1a4fb1";

  public static final String mSdpBuildBranch = "unknown";

  public static final String mVersionName = "9.6.3.release";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
