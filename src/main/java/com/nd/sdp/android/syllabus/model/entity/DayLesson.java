/*
 * One day's date string and its lesson list, bound by Jackson through the getter and setter names.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a week: its date (yyyy-MM-dd) and its lessons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DayLesson implements Serializable {
    /**
     * Kept as text and not parsed here; it is null when the JSON has no date.
     */
    private String date;
    private List<Lesson> lessons;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }
}
