/*
 * Maps CourseVo to the course_vo table by passing the model class, the table name, the primary-key
 * column and the other columns to the ModelAdapter constructor.
 */
package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseVo_Adapter extends ModelAdapter<CourseVo> {

    public CourseVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // businessCourseId is the only key column, so two courses with the same id share a row.
        // The column names that follow match the field names of CourseVo, not its JSON keys.
        super(databaseDefinition, CourseVo.class, "course_vo", new String[]{"businessCourseId"},
                "title", "description", "userSuit", "businessType", "statusCode", "isAccessed",
                "progressStatus", "registStartTime", "registEndTime", "courseStartTime",
                "courseEndTime", "courseArea", "appraiseAvgStar", "appraiseTotalNumber",
                "availableAccessCount", "contextId", "videoCount", "documentCount", "exerciseCount",
                "modulSettingVos", "courseConfigVo", "adjacentLive");
    }
}
