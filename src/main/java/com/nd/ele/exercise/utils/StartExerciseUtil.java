/*
 * Opens the exam player's exercise page by building a component URI from the session, course and
 * type, with exam_id added only when one is set.
 */
package com.nd.ele.exercise.utils;

import android.content.Context;

import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the exam player on an exercise session.
 */
public class StartExerciseUtil {
    public static final String EXERCISE_PLAY = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_play";

    public static void startExercise(Context context, JumpExerciseParam param) {
        // For session S1, course C1 and type 2 this gives EXERCISE_PLAY +
        // "?session_id=S1&course_id=C1&type=2".
        StringBuilder cmp = new StringBuilder(EXERCISE_PLAY)
                .append("?session_id=").append(param.getSessionId())
                .append("&course_id=").append(param.getCourseId())
                .append("&type=").append(param.getType());
        if (param.getExamId() != null) {
            cmp.append("&exam_id=").append(param.getExamId());
        }
        AppFactory.instance().goPage(context, cmp.toString());
    }
}
