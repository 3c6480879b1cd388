/*
 * Shows a smart exercise report and lets the user open its session. startActivity serializes a
 * SmartResultParam into the intent under KEY_PARAM. onCreate reads it back to fill the title and
 * session id, and the view button hands the session and course id to StartExerciseUtil to open the
 * player. The layout is shared with ExerciseResultActivity; only the title string and the param
 * type differ.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.SmartResultParam;
import com.nd.ele.exercise.utils.StartExerciseUtil;

/**
 * The page "smart_result": a smart exercise's session; "view" opens it in the player.
 */
public class ExerciseReportActivity extends FragmentActivity {
    /**
     * The one extra key used by both startActivity and onCreate; the param arrives only if both
     * use it.
     */
    private static final String KEY_PARAM = "smart_result_param";

    public static void startActivity(Context context, SmartResultParam param) {
        Intent intent = new Intent(context, ExerciseReportActivity.class);
        intent.putExtra(KEY_PARAM, param);
        // Without an Activity context there is no task to join, so a new one is requested.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_result);
        // Read back with the same key startActivity wrote; final so the click listener below can
        // capture it.
        final SmartResultParam param = (SmartResultParam) getIntent().getSerializableExtra(KEY_PARAM);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ele_exercise_smart_report);
        ((TextView) findViewById(R.id.tv_session)).setText(param.getSessionId());
        findViewById(R.id.btn_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses JumpExerciseParam's three-argument form with 2 first, passing the session
                // id and course id. StartExerciseActivity uses a four-argument form after creating
                // a session.
                StartExerciseUtil.startExercise(ExerciseReportActivity.this,
                        new JumpExerciseParam(2, param.getSessionId(), param.getCourseId()));
            }
        });
    }
}
