package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the lesson database's course_catalog table: a chapter of a course's catalog, as the
 * business-course gateway gives it, with its lessons (and their resources where the gateway gives
 * them) and its sub-chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCatalog {
    /** The table's primary key. */
    @JsonProperty("catalog_id")
    private String catalogId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("lessons")
    private List<Lesson> lessons = new ArrayList<Lesson>();
    @JsonProperty("children")
    private List<CourseCatalog> children = new ArrayList<CourseCatalog>();

    public List<Lesson> getLessons() {
        return lessons;
    }

    public List<CourseCatalog> getChildren() {
        return children;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Lesson {
        @JsonProperty("lesson_id")
        public String lessonId;
        @JsonProperty("title")
        public String title;
        @JsonProperty("resources")
        public List<PlatformResourceVo> resources;
    }
}
