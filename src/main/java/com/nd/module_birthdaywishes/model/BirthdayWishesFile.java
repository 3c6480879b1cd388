/*
 * Describes one media file of a surprise: where it sits locally, and its dentry id, checksum,
 * size, type, dimensions and duration. Jackson fills it with unknown fields ignored. It is
 * Serializable, so it can travel inside the content of a surprise that is written to a Parcel.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A file of a surprise: its local path before upload, its content-service dentry after.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesFile implements Serializable {
    private String path;
    private String dentry_id;
    private String md5;
    private long size;
    private String mime;
    private int width;
    private int height;
    private long duration;
    /**
     * Unlike the other fields this one is camelCase, so Jackson maps it to the JSON key
     * videoThumbPath, not to a snake_case key.
     */
    private String videoThumbPath;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDentry_id() { return dentry_id; }
    public void setDentry_id(String dentry_id) { this.dentry_id = dentry_id; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getMime() { return mime; }
    public void setMime(String mime) { this.mime = mime; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getVideoThumbPath() { return videoThumbPath; }
    public void setVideoThumbPath(String videoThumbPath) { this.videoThumbPath = videoThumbPath; }
}
