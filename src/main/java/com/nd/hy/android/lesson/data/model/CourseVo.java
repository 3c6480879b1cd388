/*
 * Jackson fills a CourseVo from one course object of the business-course gateway's JSON, matching
 * each key named in a JsonProperty annotation and skipping any key the class does not declare, so
 * new server fields do not break parsing. Callers then read it only through the getters; no
 * setters are shown. Because the class is Serializable, a parsed course can travel through Java
 * serialization, and so can its config and adjacent-live parts, which are Serializable too.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

import java.io.Serializable;
import java.util.List;

/**
 * A business course as the business-course gateway gives it for a user: what it is, its counts,
 * rating and times, and the user's state in it (status code, enrolled or not).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVo implements Serializable {
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("business_type")
    private String businessType;
    /**
     * Jackson leaves a primitive at its default when the key is absent, so a missing status_code
     * reads 0, the same as a sent 0; the same holds for every int, boolean and float field here.
     */
    @JsonProperty("status_code")
    private int statusCode;
    /**
     * The JsonProperty annotation pins the JSON key to is_accessed, so the Java name of the field
     * does not decide which key is read.
     */
    @JsonProperty("is_accessed")
    private boolean isAccessed;
    @JsonProperty("progress_status")
    private int progressStatus;
    @JsonProperty("progress_percent")
    private int progressPercent;
    /**
     * Every registration and course time stays the raw string from the JSON; nothing here parses
     * or checks it, so a caller needing a date must parse it and handle null.
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;
    @JsonProperty("regist_end_time")
    private String registEndTime;
    @JsonProperty("course_start_time")
    private String courseStartTime;
    @JsonProperty("course_end_time")
    private String courseEndTime;
    @JsonProperty("course_area")
    private String courseArea;
    /**
     * The average is kept as a float, so a value such as 4.5 keeps its fraction.
     */
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("video_count")
    private int videoCount;
    @JsonProperty("document_count")
    private int documentCount;
    @JsonProperty("exercise_count")
    private int exerciseCount;
    /**
     * Unlike the lists in CourseCatalog, this list has no initial value, so it is null when the
     * key is missing and callers must check before iterating.
     */
    @JsonProperty("modul_settings")
    private List<ModulSettingVo> modulSettingVos;
    /**
     * Null when course_config is absent, so getCourseConfigVo().getStudyStartTime() needs a null
     * check first.
     */
    @JsonProperty("course_config")
    private CourseConfigVo courseConfigVo;
    /**
     * The live's own data sits one level down under resource_data, so
     * getAdjacentLive().getResourceData() can be null at either step.
     */
    @JsonProperty("adjacent_live")
    private CourseResourceSerializer adjacentLive;

    public String getBusinessCourseId() {
        return businessCourseId;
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

    public String getBusinessType() {
        return businessType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public String getCourseArea() {
        return courseArea;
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

    public String getContextId() {
        return contextId;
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

    public List<ModulSettingVo> getModulSettingVos() {
        return modulSettingVos;
    }

    public CourseConfigVo getCourseConfigVo() {
        return courseConfigVo;
    }

    public CourseResourceSerializer getAdjacentLive() {
        return adjacentLive;
    }
}
