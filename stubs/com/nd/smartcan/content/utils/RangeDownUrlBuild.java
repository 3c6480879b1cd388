// Stand-in: the arguments of a content-service download URL (see CsManager).
package com.nd.smartcan.content.utils;

public class RangeDownUrlBuild {

    private String mDentryId;
    private String mPath;
    private String mSession;
    private String mSize;
    private String mExt;

    public RangeDownUrlBuild setDentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public RangeDownUrlBuild setPath(String path) {
        mPath = path;
        return this;
    }

    public RangeDownUrlBuild setSession(String session) {
        mSession = session;
        return this;
    }

    public RangeDownUrlBuild setSize(String size) {
        mSize = size;
        return this;
    }

    public RangeDownUrlBuild setExt(String ext) {
        mExt = ext;
        return this;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getPath() {
        return mPath;
    }

    public String getSession() {
        return mSession;
    }

    public String getSize() {
        return mSize;
    }

    public String getExt() {
        return mExt;
    }
}
