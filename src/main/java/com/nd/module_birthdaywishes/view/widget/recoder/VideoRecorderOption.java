/*
 * Serializable holder of a recording size, fixed at construction. It also holds the longest and
 * shortest allowed video length in seconds, which can be set later.
 */
package com.nd.module_birthdaywishes.view.widget.recoder;

import java.io.Serializable;

/**
 * Size and the allowed length (seconds) of a video to record.
 */
public class VideoRecorderOption implements Serializable {

    private final int mWidth;
    private final int mHeight;
    private int mMaxVideoDuration;
    /**
     * Both durations stay 0 until their setters are called.
     */
    private int mMinVideoDuration;

    public VideoRecorderOption(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public int getMaxVideoDuration() { return mMaxVideoDuration; }
    public void setMaxVideoDuration(int maxVideoDuration) { mMaxVideoDuration = maxVideoDuration; }
    public int getMinVideoDuration() { return mMinVideoDuration; }
    public void setMinVideoDuration(int minVideoDuration) { mMinVideoDuration = minVideoDuration; }
}
