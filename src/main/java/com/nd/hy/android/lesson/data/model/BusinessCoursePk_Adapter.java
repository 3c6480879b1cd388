package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The business_course_pk table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class BusinessCoursePk_Adapter extends ModelAdapter<BusinessCoursePk> {

    public BusinessCoursePk_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, BusinessCoursePk.class, "business_course_pk", new String[]{"pkId"});
    }
}
