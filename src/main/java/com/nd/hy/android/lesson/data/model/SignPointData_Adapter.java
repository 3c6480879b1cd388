package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The sign_point_data table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class SignPointData_Adapter extends ModelAdapter<SignPointData> {

    public SignPointData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, SignPointData.class, "sign_point_data", new String[]{"pointId"});
    }
}
