package com.nd.hy.android.lesson.data.db;

/**
 * The lesson database (DBFlow's "LessonDatabase", version 10). Its tables are listed by
 * {@code com.raizlabs.android.dbflow.config.EleCourseDatabaseLessonDatabase_Database}.
 */
public class EleCourseDatabase {
}
