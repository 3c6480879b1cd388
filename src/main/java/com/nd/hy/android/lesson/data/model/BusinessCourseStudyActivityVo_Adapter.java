/*
 * Describes the business_course_study_activity_vo table for the study-activity model.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The business_course_study_activity_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class BusinessCourseStudyActivityVo_Adapter extends ModelAdapter<BusinessCourseStudyActivityVo> {

    public BusinessCourseStudyActivityVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder is not used. An empty name array is passed, then status, currentSessionId and
        // extraData as further arguments, unlike the course-user adapter, which puts its names in
        // the array.
        super(databaseDefinition, BusinessCourseStudyActivityVo.class, "business_course_study_activity_vo", new String[]{}, "status", "currentSessionId", "extraData");
    }
}
