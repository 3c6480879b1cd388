package com.nd.ele.exercise.utils;

import android.content.Context;

import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens an exercise session in the exam player.
 */
public class StartExerciseUtil {
    private static final String EXERCISE_PLAY = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_play?session_id=%1$s&course_id=%2$s";

    public static void startExercise(Context context, JumpExerciseParam param) {
        AppFactory.instance().goPage(context, String.format(EXERCISE_PLAY, param.getSessionId(), param.getCourseId()));
    }
}
