// Stand-in: the media recorder library's result: a recorded video, its thumbnail and sizes.
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String videoFilePath;
    private String videoThumbImgPath;
    private int width;
    private int height;
    private long videoSize;
    private long videoDuration;

    public String getVideoFilePath() { return videoFilePath; }
    public void setVideoFilePath(String videoFilePath) { this.videoFilePath = videoFilePath; }
    public String getVideoThumbImgPath() { return videoThumbImgPath; }
    public void setVideoThumbImgPath(String videoThumbImgPath) { this.videoThumbImgPath = videoThumbImgPath; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getVideoSize() { return videoSize; }
    public void setVideoSize(long videoSize) { this.videoSize = videoSize; }
    public long getVideoDuration() { return videoDuration; }
    public void setVideoDuration(long videoDuration) { this.videoDuration = videoDuration; }
}
