// Stand-in: the points/level (PBL) SDK's settings provider.
package com.nd.android.pblsdk;

public interface IPBLConfig {
    long getCurrentUid();

    long getCurrentOrgId();

    String getPBLUrl();
}
