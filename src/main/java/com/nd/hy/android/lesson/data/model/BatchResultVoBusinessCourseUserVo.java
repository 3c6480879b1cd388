/*
 * One user's enrolment in a business course, read from JSON course_id and user_id with unknown
 * properties ignored. The same class is stored in the lesson database's
 * batch_result_vo_business_course_user_vo table.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One user's result of a batch enrolment in a business course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BatchResultVoBusinessCourseUserVo implements Serializable {
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("user_id")
    private String userId;

    /**
     * Jackson needs this no-argument constructor to build instances.
     */
    public BatchResultVoBusinessCourseUserVo() {
    }

    public BatchResultVoBusinessCourseUserVo(String courseId, String userId) {
        this.courseId = courseId;
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * CourseUserActivity lists this value for each enrolled user.
     */
    public String getUserId() {
        return userId;
    }
}
