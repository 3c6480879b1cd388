package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course's settings; for an offline course, when it is held (ISO times).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseConfigVo implements Serializable {
    @JsonProperty("study_start_time")
    private String studyStartTime;
    @JsonProperty("study_end_time")
    private String studyEndTime;

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public String getStudyEndTime() {
        return studyEndTime;
    }
}
