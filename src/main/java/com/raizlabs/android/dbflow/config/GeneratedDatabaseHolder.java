package com.raizlabs.android.dbflow.config;

/**
 * Creates every database of the program; FlowManager loads this class by name (in place of the
 * holder DBFlow's annotation processor generates).
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new EleCourseDatabaseLessonDatabase_Database(this);
        new EleExpDatabaseEleExpDatabase_Database(this);
    }
}
