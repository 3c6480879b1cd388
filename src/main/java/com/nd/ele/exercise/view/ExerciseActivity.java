/*
 * Packs the course id and title into the intent and hosts ExerciseFragment in the container
 * layout. startActivity is the way in, because it writes the extras under the keys the fragment
 * reads.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.ele.exercise.R;

/**
 * The page "index": a course's exercise home (ExerciseFragment), which reads the course from
 * this activity's extras.
 */
public class ExerciseActivity extends FragmentActivity {
    public static void startActivity(Context context, String courseId, String courseTitle) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_title", courseTitle);
        // A non-Activity context, such as an Application or Service, has no task to join, so
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_container);
        // Only on a first creation. After a configuration change the fragment manager restores the
        // existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ExerciseFragment.newInstance()).commit();
        }
    }
}
