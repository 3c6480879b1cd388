package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The live_info_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class LiveInfoVo_Adapter extends ModelAdapter<LiveInfoVo> {

    public LiveInfoVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, LiveInfoVo.class, "live_info_vo", new String[]{"liveId"});
    }
}
