// Stand-in: the arguments of a content-service download URL (see CsManager): the dentry.
package com.nd.smartcan.content.utils;

public class RangeDownUrlBuild {

    private String mDentryId;

    public RangeDownUrlBuild setDentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public String getDentryId() {
        return mDentryId;
    }
}
