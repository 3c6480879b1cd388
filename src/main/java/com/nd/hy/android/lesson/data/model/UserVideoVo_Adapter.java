package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The user_video_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class UserVideoVo_Adapter extends ModelAdapter<UserVideoVo> {

    public UserVideoVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, UserVideoVo.class, "user_video_vo", new String[]{"videoId"});
    }
}
