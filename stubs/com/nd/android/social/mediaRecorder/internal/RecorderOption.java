// Stand-in: the media recorder library's options: video size and allowed length in seconds.
package com.nd.android.social.mediaRecorder.internal;

import java.io.Serializable;

public class RecorderOption implements Serializable {

    private final int mWidth;
    private final int mHeight;
    private int mMaxVideoDuration;
    private int mMinVideoDuration;

    public RecorderOption(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public int getMaxVideoDuration() { return mMaxVideoDuration; }
    public void setMaxVideoDuration(int seconds) { mMaxVideoDuration = seconds; }
    public int getMinVideoDuration() { return mMinVideoDuration; }
    public void setMinVideoDuration(int seconds) { mMinVideoDuration = seconds; }
}
