package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.VideoExerciseData;
import com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin;

/**
 * The video exercise open now and the plugin of the video it came from.
 */
public class VideoExerciseUtil {
    private static VideoExerciseData sVideoExerciseData;
    private static CourseVideoExercisePlugin sPlugin;

    public static void setVideoExerciseData(VideoExerciseData data, CourseVideoExercisePlugin plugin) {
        sVideoExerciseData = data;
        sPlugin = plugin;
    }

    public static VideoExerciseData getVideoExerciseData() {
        return sVideoExerciseData;
    }

    public static CourseVideoExercisePlugin getPlugin() {
        return sPlugin;
    }
}
