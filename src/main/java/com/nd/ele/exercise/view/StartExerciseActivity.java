package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Exercise on one tag: creates a session for the chapter or knowledge point, then opens it in the
 * exam player.
 */
public class StartExerciseActivity extends Activity {
    private static final String KEY_PARAM = "start_exercise_param";

    public static void startActivity(Context context, StartExerciseParam param) {
        Intent intent = new Intent(context, StartExerciseActivity.class);
        intent.putExtra(KEY_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_start);
        final StartExerciseParam param = (StartExerciseParam) getIntent().getSerializableExtra(KEY_PARAM);
        ((TextView) findViewById(R.id.tv_title)).setText(param.getTitle());
        ServiceManager.INSTANCE.getApiClient().createSession(ParamConvertUtil.getTagExerciseParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        StartExerciseUtil.startExercise(StartExerciseActivity.this,
                                new JumpExerciseParam(0, session.getExamId(), session.getSessionId(), param.getCourseId()));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        Toast.makeText(StartExerciseActivity.this, R.string.ele_exercise_exercise_load_fail_retry,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
