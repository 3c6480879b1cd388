package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a course's catalog with its questions and sub-chapters. depth and expand are the
 * list's state (depth 0 for top chapters).
 */
public class CourseCatalog implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("question_count")
    private int questionCount;
    @JsonProperty("children")
    private List<CourseCatalog> child;
    private transient int depth;
    private transient boolean expand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public List<CourseCatalog> getChild() {
        return child;
    }

    /** A chapter with sub-chapters opens and closes; one without starts an exercise. */
    public boolean isScalable() {
        return child != null && !child.isEmpty();
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
