/*
 * Jackson maps the course gateway's course JSON onto this class. Each field's @JsonProperty names
 * its JSON key, and unknown keys are ignored, so extra server fields do not break parsing. The
 * class has getters only, filled by Jackson, and the nested ModulSetting and PriorCourse lists are
 * parsed the same way. Being Serializable, a whole instance with its nested lists can be passed as
 * a Serializable extra.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A classic course as its user sees it: the intro (title, description, resource counts, rating,
 * classmates), the user's enrolment state and the course's unlock rules (prior courses, sequence).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * Compared with the BundleKey status codes by CourseInfoResolveUtil.isCanLearn and
     * CourseEnrollUtil; an omitted key parses as 0.
     */
    @JsonProperty("status_code")
    private int statusCode;
    /**
     * Boxed, so an omitted key stays null. isCanLearn treats null like true; only an explicit
     * false bars access.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    @JsonProperty("course_regist_type")
    private int courseRegistType;
    /**
     * CourseUnlockInfo lists prior courses only when this is above 0; an omitted key leaves it at
     * 0.
     */
    @JsonProperty("unlock_type")
    private int unlockType;
    /**
     * An omitted key reads as false, which hides the sequential note.
     */
    @JsonProperty("sequential")
    private boolean sequential;
    /**
     * Boxed, so it is null when omitted. CourseEnrollUtil counts null the same as not passed.
     */
    @JsonProperty("pass_all_prior_course")
    private Boolean passAllPriorCourse;
    /**
     * Null when omitted; CourseUnlockInfo and MapPlatformUtil check for null before iterating.
     */
    @JsonProperty("prior_courses")
    private List<PriorCourse> priorCourses;
    @JsonProperty("progress_status")
    private int progressStatus;
    /**
     * These primitive counts, the star average and the access count default to 0 when the server
     * leaves them out.
     */
    @JsonProperty("video_count")
    private int videoCount;
    @JsonProperty("document_count")
    private int documentCount;
    @JsonProperty("exercise_count")
    private int exerciseCount;
    @JsonProperty("exam_count")
    private int examCount;
    @JsonProperty("url_count")
    private int urlCount;
    @JsonProperty("vr_count")
    private int vrCount;
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    /**
     * Read through MapPlatformUtil.isModulSettingEnabled, where a module missing from this list
     * counts as off.
     */
    @JsonProperty("modul_settings")
    private List<ModulSetting> modulSettings;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public String getContextId() {
        return contextId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean getSequential() {
        return sequential;
    }

    public Boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    /** A module of the course page (evaluate, classmate, faq, note ...) and whether it is on. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {
        @JsonProperty("name")
        private String name;
        /**
         * Primitive, so a setting without an "enabled" key reads as off.
         */
        @JsonProperty("enabled")
        private boolean enabled;

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** A course that must be passed before this one unlocks. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
        /**
         * Appended to the course page link when the row for this prior course is tapped.
         */
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;
        /**
         * Primitive, so a missing "passed" key reads as not passed, and the row then offers to go
         * to that course.
         */
        @JsonProperty("passed")
        private boolean passed;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isPassed() {
            return passed;
        }
    }
}
