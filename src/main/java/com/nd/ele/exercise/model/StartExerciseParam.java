/*
 * Serializable exercise on one tag of a course. Its fields are private and are set only through
 * Builder.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * An exercise on a tag of a course: a chapter ("catalogue") or a knowledge point
 * ("knowledge_points").
 */
public class StartExerciseParam implements Serializable {
    private String courseId;
    private String title;
    private String tagType;
    private String tagValue;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    /**
     * Each setter writes into the same instance and returns the builder for chaining; a field that
     * is never set stays null.
     */
    public static class Builder {
        private final StartExerciseParam param = new StartExerciseParam();

        public Builder setCourseId(String courseId) {
            param.courseId = courseId;
            return this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setTagType(String tagType) {
            param.tagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            param.tagValue = tagValue;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. A setter called after build() changes
         * the object already handed out, and repeated build() calls return the same object.
         */
        public StartExerciseParam build() {
            return param;
        }
    }
}
