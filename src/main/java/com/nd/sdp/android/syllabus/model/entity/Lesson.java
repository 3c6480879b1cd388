/*
 * Pairs an int array from the JSON "lesson" key with the brief course info under "course_detail";
 * both fields are package-private with plain accessors.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Lesson implements Serializable {
    int[] lesson;
    @JsonProperty("course_detail")
    SimpleCourse simpleCourse;

    public int[] getLesson() {
        return lesson;
    }

    public void setLesson(int[] lesson) {
        this.lesson = lesson;
    }

    public SimpleCourse getSimpleCourse() {
        return simpleCourse;
    }

    public void setSimpleCourse(SimpleCourse simpleCourse) {
        this.simpleCourse = simpleCourse;
    }
}
