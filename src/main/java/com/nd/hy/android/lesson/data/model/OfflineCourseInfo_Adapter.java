package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The offline_course_info table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class OfflineCourseInfo_Adapter extends ModelAdapter<OfflineCourseInfo> {

    public OfflineCourseInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, OfflineCourseInfo.class, "offline_course_info", new String[]{"id"}, "enableRoomCount");
    }
}
