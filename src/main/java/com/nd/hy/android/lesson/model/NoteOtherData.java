package com.nd.hy.android.lesson.model;

import java.io.Serializable;

/**
 * More about a note's place for the note component: the course's name and the resource's.
 */
public class NoteOtherData implements Serializable {
    private String course_name;
    private String resource_name;

    public NoteOtherData(String courseName, String resourceName) {
        this.course_name = courseName;
        this.resource_name = resourceName;
    }
}
