package com.nd.ele.exercise.view;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.exercise.model.SmartResultParam;

/**
 * The report of a smart exercise: the user's accuracy and counts on the whole course.
 */
public class ExerciseReportActivity extends ExerciseResultActivity {

    public static void startActivity(Context context, SmartResultParam param) {
        Intent intent = new Intent(context, ExerciseReportActivity.class);
        intent.putExtra(KEY_COURSE_ID, param.getCourseId());
        intent.putExtra(KEY_TAG_TYPE, "course");
        intent.putExtra(KEY_TAG_VALUE, param.getCourseId());
        start(context, intent);
    }
}
