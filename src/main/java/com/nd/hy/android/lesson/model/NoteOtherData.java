package com.nd.hy.android.lesson.model;

import com.google.gson.annotations.SerializedName;

/**
 * The note's other data: the course and resource it was taken on.
 */
public class NoteOtherData {
    @SerializedName("course_name")
    private String courseName;
    @SerializedName("resource_name")
    private String resourceName;

    public NoteOtherData(String courseName, String resourceName) {
        this.courseName = courseName;
        this.resourceName = resourceName;
    }
}
