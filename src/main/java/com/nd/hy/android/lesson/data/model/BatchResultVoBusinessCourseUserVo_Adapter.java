/*
 * Describes the batch_result_vo_business_course_user_vo table for the course-user model.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The batch_result_vo_business_course_user_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class BatchResultVoBusinessCourseUserVo_Adapter extends ModelAdapter<BatchResultVoBusinessCourseUserVo> {

    /**
     * The holder is not used. The super class gets the database, the model class, the table name
     * and the field names courseId and userId.
     */
    public BatchResultVoBusinessCourseUserVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, BatchResultVoBusinessCourseUserVo.class, "batch_result_vo_business_course_user_vo", new String[]{"courseId", "userId"});
    }
}
