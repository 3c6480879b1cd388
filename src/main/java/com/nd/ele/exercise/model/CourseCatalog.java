package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of the course catalog; its children are the sub-chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCatalog implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("question_count")
    private int questionCount;
    @JsonProperty("children")
    private List<CourseCatalog> child;
    private int depth;
    private boolean expand;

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

    /** A chapter with sub-chapters can be opened and closed. */
    public boolean isScalable() {
        return child != null && !child.isEmpty();
    }
}
