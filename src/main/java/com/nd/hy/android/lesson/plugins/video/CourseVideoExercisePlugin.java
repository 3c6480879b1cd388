package com.nd.hy.android.lesson.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The course video's exercise plugin: the video exercise page answers to it.
 */
public class CourseVideoExercisePlugin extends VideoPlugin {

    public CourseVideoExercisePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }
}
