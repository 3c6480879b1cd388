package com.nd.sdp.ele.android.video.core.model;

public class Video {
    private String videoId;
    private String title;
    private String url;

    public Video(String videoId, String title, String url) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
