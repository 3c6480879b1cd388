package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The result of an exercise on one tag: the user's accuracy and counts on it. The smart report
 * (ExerciseReportActivity) shows the same for the whole course.
 */
public class ExerciseResultActivity extends Activity {
    static final String KEY_COURSE_ID = "course_id";
    static final String KEY_TAG_TYPE = "tag_type";
    static final String KEY_TAG_VALUE = "tag_value";

    public static void startActivity(Context context, RequestResultParam param) {
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra(KEY_COURSE_ID, param.getCourseId());
        intent.putExtra(KEY_TAG_TYPE, param.getTagType());
        intent.putExtra(KEY_TAG_VALUE, param.getTagValue());
        start(context, intent);
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_result);
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        Intent intent = getIntent();
        ServiceManager.INSTANCE.getApiClient()
                .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()), intent.getStringExtra(KEY_COURSE_ID),
                        intent.getStringExtra(KEY_TAG_TYPE), intent.getStringExtra(KEY_TAG_VALUE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserCourseTagStat>() {
                    @Override
                    public void call(UserCourseTagStat stat) {
                        int accuracy = stat.getQuestionCount() == 0 ? 0 : stat.getRightQuestionCount() * 100 / stat.getQuestionCount();
                        ((TextView) findViewById(R.id.tv_accuracy)).setText(String.valueOf(accuracy));
                        ((TextView) findViewById(R.id.tv_has_done)).setText(String.format(
                                getString(R.string.ele_exercise_exercise_total_done),
                                String.valueOf(stat.getQuestionCount()), String.valueOf(stat.getDoneQuestionCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((TextView) findViewById(R.id.tv_has_done)).setText(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }
}
