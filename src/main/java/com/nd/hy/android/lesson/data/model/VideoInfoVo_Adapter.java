package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The video_info_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class VideoInfoVo_Adapter extends ModelAdapter<VideoInfoVo> {

    public VideoInfoVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, VideoInfoVo.class, "video_info_vo", new String[]{"videoId"});
    }
}
