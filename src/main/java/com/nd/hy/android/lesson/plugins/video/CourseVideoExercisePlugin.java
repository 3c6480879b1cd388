package com.nd.hy.android.lesson.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The course video's exercise plugin: the exercise page it opens reaches the video through it.
 */
public class CourseVideoExercisePlugin extends VideoPlugin {
    public CourseVideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
