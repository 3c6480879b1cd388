package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.VideoExerciseData;
import com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin;

/**
 * Keeps the video exercise being answered and its video plugin, for the page that answers it.
 */
public class VideoExerciseUtil {
    private static VideoExerciseData sData;
    private static CourseVideoExercisePlugin sPlugin;

    public static void setVideoExerciseData(VideoExerciseData data, CourseVideoExercisePlugin plugin) {
        sData = data;
        sPlugin = plugin;
    }
}
