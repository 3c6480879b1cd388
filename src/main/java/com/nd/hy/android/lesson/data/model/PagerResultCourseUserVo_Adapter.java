package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The pager_result_course_user_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class PagerResultCourseUserVo_Adapter extends ModelAdapter<PagerResultCourseUserVo> {

    public PagerResultCourseUserVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, PagerResultCourseUserVo.class, "pager_result_course_user_vo", new String[]{"courseId"});
    }
}
