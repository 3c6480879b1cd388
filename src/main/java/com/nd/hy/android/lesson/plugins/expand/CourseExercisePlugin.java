/*
 * Shows a course's smart-exercise card, with a ring of answer accuracy, a done/total question
 * count and a button that starts an exercise session. onCreated sets up the views and the click
 * listener. Each onCourseUpdate stores the course, shows the card only for the "exercise_course"
 * business type and refetches the user's question statistics for it. The fetched question count is
 * cached in totalQuestion, and it decides what a click does: if unknown it fetches statistics
 * first and then carries on into createSession, if zero it shows a toast, and if positive it
 * creates the session directly. Network calls run on the io scheduler and deliver their results on
 * the main thread.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.CommonRingProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 智能练习
 */
public class CourseExercisePlugin extends AbsCsPlugin {

    /**
     * Latest course from onCourseUpdate; while null, refreshView and remoteData do nothing and
     * createSession does not start a session.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    private CommonRingProgressBar progressBar;
    private TextView tvAccuracy;
    private TextView tvHasDone;
    private Button btnSmartExercise;

    /**
     * Question count from the last successful statistics fetch; -1 means no fetch has succeeded
     * yet, so a click must load statistics before it can decide anything.
     */
    private int totalQuestion = -1;

    public CourseExercisePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        bindListeners();
        refreshView();
    }

    private void initView() {
        progressBar = (CommonRingProgressBar) findViewById(R.id.rp_progress);
        tvAccuracy = (TextView) findViewById(R.id.tv_accuracy);
        tvHasDone = (TextView) findViewById(R.id.tv_has_done);
        btnSmartExercise = (Button) findViewById(R.id.btn_smart_exercise);
        // Placeholder text "total 0" until statistics arrive; the card stays hidden until
        // refreshView sees an exercise course.
        tvHasDone.setText(String.format(getContext().getString(R.string.ele_exercise_exercise_total), 0));
        hide();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        mPlatformCourseInfo = platformCourseInfo;
        refreshView();
    }

    private void refreshView() {
        if (mPlatformCourseInfo != null) {
            ExtendData extendData = mPlatformCourseInfo.getExData();
            // Without the business-type key, visibility is left as it was; statistics are still
            // fetched below.
            if (extendData != null && extendData.containsKey("courseinfo_business_type")) {
                String key = (String) extendData.get("courseinfo_business_type");
                // Only "exercise_course" shows the card; every other value, listed or not, hides
                // it.
                switch (key) {
                    case "exercise_course":
                        show();
                        break;
                    case "offline_course":
                    case "teaching_course":
                    case "live_course":
                    default:
                        hide();
                        break;
                }
            }
            // Fetches statistics even when the card is hidden, so totalQuestion and the labels are
            // ready; false means no session is started afterwards.
            remoteData(false);
        }
    }

    private void bindListeners() {
        btnSmartExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button here blocks repeated clicks while the fetch runs;
                // remoteData re-enables it on every path that ends the request.
                if(totalQuestion == -1) {
                    // 题目数未知时先拉取统计数据，再创建会话
                    btnSmartExercise.setEnabled(false);
                    remoteData(true);
                } else {
                    if (totalQuestion <= 0) {
                        ToastUtil.showSignToast(R.string.ele_lesson_exercise_exercise_count_zero);
                    } else {
                        createSession();
                    }
                }
            }
        });
    }

    /**
     * 检查课程是否加入
     *
     * @param platformCourseInfo
     * @return
     */
    private boolean isEnrolled(PlatformCourseInfo platformCourseInfo) {
        // CourseEnrollUtil returns a non-null tip when the user may not study this course; the tip
        // is shown and the session is not created.
        int statusCode = platformCourseInfo.getStatusCode();
        Boolean isAccessed = platformCourseInfo.getIsAccessed();
        String cid = platformCourseInfo.getCourseId();
        String tip = CourseEnrollUtil.getUnLearnTip(cid, isAccessed, statusCode);
        if (tip != null) {
            ToastUtil.showSignToast(tip);
            return false;
        }
        return true;
    }

    /**
     * 创建会话
     */
    private void createSession() {
        // A guest sees the login dialog only when the context is a FragmentActivity; otherwise the
        // click has no visible effect.
        if (!UCManagerUtil.isUserLogin()) {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager());
            }
        } else if (mPlatformCourseInfo != null && isEnrolled(mPlatformCourseInfo)) {
            // Stays disabled until the request reports success or failure, so one click creates at
            // most one session.
            btnSmartExercise.setEnabled(false);

            ServiceManager.INSTANCE.getApiClient()
                    .createSession(ParamConvertUtil.getSmartExerciseParam(mPlatformCourseInfo.getCourseId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ExerciseSession>() {
                        @Override
                        public void call(ExerciseSession exerciseSession) {
                            btnSmartExercise.setEnabled(true);
                            // Opens the exercise screen with the exam and session ids returned by
                            // the server plus this course's id.
                            StartExerciseUtil.startExercise(getContext(), new JumpExerciseParam(0, exerciseSession.getExamId(), exerciseSession.getSessionId(), mPlatformCourseInfo.getCourseId()));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            btnSmartExercise.setEnabled(true);
                            ToastUtil.showSignToast(R.string.ele_exercise_exercise_load_fail_retry);
                        }
                    });
        }
    }

    /**
     * Loads the user's question statistics for the current course, refreshes the accuracy ring and
     * counts, and when isCreateSession is true continues into createSession or reports zero
     * questions.
     */
    private void remoteData(final boolean isCreateSession) {
        if (mPlatformCourseInfo != null) {
            // A guest gets no statistics; only a click-driven call shows the login dialog and
            // restores the button the click disabled.
            if (!UCManagerUtil.isUserLogin()) {
                if (isCreateSession) {
                    Context context = getContext();
                    if (context instanceof FragmentActivity) {
                        CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager());
                    }
                    btnSmartExercise.setEnabled(true);
                }
            } else {
                if (isCreateSession)
                    btnSmartExercise.setEnabled(false);

                // The user id string is parsed as a long, and the course id is passed both as the
                // target id and as the course id with the "course" type.
                ServiceManager.INSTANCE.getApiClient()
                        .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()), mPlatformCourseInfo.getCourseId(), "course", mPlatformCourseInfo.getCourseId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserCourseTagStat>() {
                            @Override
                            public void call(UserCourseTagStat userCourseTagStat) {
                                // Caching the count lets later clicks skip this fetch.
                                totalQuestion = userCourseTagStat.getQuestionCount();
                                // Integer percentage, truncated: 7 right of 9 questions gives 700
                                // / 9 = 77; zero questions gives 0 instead of dividing by zero.
                                int accuracy = userCourseTagStat.getQuestionCount() == 0 ? 0 :
                                        userCourseTagStat.getRightQuestionCount() * 100 / userCourseTagStat.getQuestionCount();

                                progressBar.setProgress(accuracy);
                                tvAccuracy.setText(String.valueOf(accuracy));


                                // With nothing done yet only the total is shown; otherwise both
                                // numbers are shown with the done count highlighted.
                                if(userCourseTagStat.getDoneQuestionCount() == 0) {
                                    tvHasDone.setText(String.format(getContext().getString(R.string.ele_exercise_exercise_total), userCourseTagStat.getQuestionCount()));
                                } else {
                                    tvHasDone.setText(getExerciseCountString(String.valueOf(userCourseTagStat.getQuestionCount()), String.valueOf(userCourseTagStat.getDoneQuestionCount())));
                                }

                                // Re-enabled before createSession, which disables the button again
                                // while it creates the session.
                                if (isCreateSession) {
                                    btnSmartExercise.setEnabled(true);
                                    if (totalQuestion > 0) {
                                        createSession();
                                    } else {
                                        ToastUtil.showSignToast(R.string.ele_exercise_exercise_count_zero);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A background refresh fails silently; only a click-driven fetch
                                // tells the user and restores the button.
                                if (isCreateSession) {
                                    ToastUtil.showSignToast(R.string.ele_exercise_exercise_load_fail_retry);
                                    btnSmartExercise.setEnabled(true);
                                }
                            }
                        });
            }
        }
    }

    // 带颜色色差的题目数
    private SpannableString getExerciseCountString(String total, String count){
        // Builds the done/total text with the total and done count filled into the format string,
        // then colours the done count.
        String content =String.format(getContext().getString(com.nd.ele.exercise.R.string.ele_exercise_exercise_total_done), total, count);

        // lastIndexOf takes the last match, so when total and count have the same text, e.g. "5"
        // and "5", the later occurrence is coloured.
        int startPostion =content.lastIndexOf(count);

        SpannableString spannableString = new SpannableString(content);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(com.nd.ele.exercise.R.color.ele_exercise_yellow_common));
        spannableString.setSpan(foregroundColorSpan, startPostion, startPostion + count.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
