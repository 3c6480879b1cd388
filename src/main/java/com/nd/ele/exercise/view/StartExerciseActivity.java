/*
 * Lets the user start an exercise on one tag of a course. onCreate reads the StartExerciseParam
 * and wires the start button. createSession posts the course id and tag to the API client on an IO
 * thread, and the new session comes back on the main thread to open the player through
 * StartExerciseUtil. The button stays disabled while the request runs, and onDestroy unsubscribes
 * so no callback reaches a finished activity.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.StartExerciseUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The page "tag": an exercise on a chapter or knowledge point of a course; "start" creates the
 * session for that tag and opens the player.
 */
public class StartExerciseActivity extends FragmentActivity {
    private static final String KEY_PARAM = "start_exercise_param";
    /**
     * Read once in onCreate; both the request body and the player jump take the course id from it.
     */
    private StartExerciseParam mParam;
    private Button mStart;
    /**
     * The pending createSession request, kept so onDestroy can cancel it; each tap replaces it.
     */
    private Subscription mSubscription;

    public static void startActivity(Context context, StartExerciseParam param) {
        Intent intent = new Intent(context, StartExerciseActivity.class);
        intent.putExtra(KEY_PARAM, param);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_start);
        mParam = (StartExerciseParam) getIntent().getSerializableExtra(KEY_PARAM);
        ((TextView) findViewById(R.id.tv_title)).setText(mParam.getTitle());
        mStart = (Button) findViewById(R.id.btn_start);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null until the first tap. Unsubscribing drops a pending result, so neither callback
        // touches the views of a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void createSession() {
        // Stays disabled until one of the two callbacks runs, so repeated taps during the request
        // cannot send more createSession calls.
        mStart.setEnabled(false);
        // The body carries course_id, tag_type and tag_value, taken straight from the param.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("course_id", mParam.getCourseId());
        body.put("tag_type", mParam.getTagType());
        body.put("tag_value", mParam.getTagValue());
        // The call runs on Schedulers.io and both callbacks run on the main thread, because they
        // enable the button and show a Toast.
        mSubscription = ServiceManager.INSTANCE.getApiClient().createSession(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        // Re-enabled so the user can start again on return from the player; doing
                        // so creates a further session.
                        mStart.setEnabled(true);
                        // Four-argument form with 1 first, carrying the new session's exam id and
                        // session id plus the course id from the param.
                        StartExerciseUtil.startExercise(StartExerciseActivity.this,
                                new JumpExerciseParam(1, session.getExamId(), session.getSessionId(), mParam.getCourseId()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the button comes back and a Toast asks the user to retry; no
                        // player is opened.
                        mStart.setEnabled(true);
                        Toast.makeText(StartExerciseActivity.this, R.string.ele_exercise_exercise_load_fail_retry,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
