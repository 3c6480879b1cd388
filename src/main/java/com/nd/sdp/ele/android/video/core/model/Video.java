/*
 * Holds a video's id, title and address as three strings. They are set once in the constructor and
 * only read after that, and the class can go through Java serialization.
 */
package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * A video the player plays: its id, title and address.
 */
public class Video implements Serializable {
    private String videoId;
    private String title;
    private String videoUrl;

    public Video(String videoId, String title, String videoUrl) {
        this.videoId = videoId;
        this.title = title;
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
