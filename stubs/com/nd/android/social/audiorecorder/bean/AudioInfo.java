// Stand-in: the audio recorder library's result: the recorded file, its length (ms) and size.
package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable {

    private final String mUri;
    private final long mDuration;
    private final long mSize;

    public AudioInfo(String uri, long duration, long size) {
        mUri = uri;
        mDuration = duration;
        mSize = size;
    }

    public String getUri() {
        return mUri;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getSize() {
        return mSize;
    }
}
