package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The user_resourcse_record_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class UserResourceRecordVo_Adapter extends ModelAdapter<UserResourceRecordVo> {

    public UserResourceRecordVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, UserResourceRecordVo.class, "user_resourcse_record_vo", new String[]{"resourceId"});
    }
}
