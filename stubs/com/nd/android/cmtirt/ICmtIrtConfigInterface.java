// Stand-in: the comment/interaction (cmtIrt) SDK's settings provider.
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
