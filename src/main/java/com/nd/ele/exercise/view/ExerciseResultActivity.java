/*
 * Shows an exercise session made on a tag and lets the user reopen it. startActivity serializes a
 * RequestResultParam into the intent under KEY_PARAM. onCreate reads it back to fill the shared
 * result layout's title and session id. The view button hands the session and course id to
 * StartExerciseUtil, which opens the player.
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
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.utils.StartExerciseUtil;

/**
 * The page "result": an exercise session on a tag; "view" opens it in the player.
 */
public class ExerciseResultActivity extends FragmentActivity {
    /**
     * Shared by startActivity and onCreate; the param arrives only if both use this key.
     */
    private static final String KEY_PARAM = "request_result_param";

    public static void startActivity(Context context, RequestResultParam param) {
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra(KEY_PARAM, param);
        // Starting from an Application or Service context needs a new task, since there is no
        // calling task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_result);
        // final so the click listener below can capture it; it holds the session id shown and
        // reopened.
        final RequestResultParam param = (RequestResultParam) getIntent().getSerializableExtra(KEY_PARAM);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ele_exercise_result);
        ((TextView) findViewById(R.id.tv_session)).setText(param.getSessionId());
        findViewById(R.id.btn_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same three-argument jump as the smart report, with 2 first, the session id
                // and the course id.
                StartExerciseUtil.startExercise(ExerciseResultActivity.this,
                        new JumpExerciseParam(2, param.getSessionId(), param.getCourseId()));
            }
        });
    }
}
