package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The user_live_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class UserLiveVo_Adapter extends ModelAdapter<UserLiveVo> {

    public UserLiveVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, UserLiveVo.class, "user_live_vo", new String[]{"liveId"});
    }
}
