/*
 * Shows one evaluation's detail and lets the user answer it or open its analysis; the presenter
 * does the loading and calls back into the view methods here. onCreate builds an
 * EvaluationDetailConfig from five intent extras, wires the two buttons to the presenter and
 * starts it. The presenter can set a refresh flag, which the next onResume clears before asking
 * for the study state again. onDestroy unsubscribes the presenter's work.
 */
package com.nd.hy.android.lesson.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;

/**
 * The evaluation detail screen: the rules, the user's result, and buttons to answer (a new
 * session in the exam player) or to see the analysis.
 */
public class EvaluationDetailActivity extends AppCompatActivity implements EvaluationDetailContract.View {
    private EvaluationDetailContract.Presenter mPresenter;
    /**
     * Set by the presenter through setRefreshOnResume and used up by a single onResume.
     */
    private boolean mRefreshOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_lesson_activity_evaluation_detail);
        Intent intent = getIntent();
        // Missing extras arrive as null and are passed on unchanged.
        mPresenter = new EvaluationDetailPresenter(this, new EvaluationDetailConfig(intent.getStringExtra("business_course_id"),
                intent.getStringExtra("resource_id"), intent.getStringExtra("resource_type"),
                intent.getStringExtra("lesson_id"), intent.getStringExtra("knowledge_id")));
        findViewById(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createUserExamSession();
            }
        });
        findViewById(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickAnalyseBtn();
            }
        });
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshOnResume) {
            // Cleared before the request so that later resumes do not refetch unless the presenter
            // sets the flag again. The response button is disabled while the state reloads.
            mRefreshOnResume = false;
            setResponseLoadingIndicator(true);
            // Passes firstRequest as false and gives no answer time.
            mPresenter.getStudyActivityInfo(false, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, so pending work stops before the activity is torn
        // down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        findViewById(R.id.pb_loading).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setResponseLoadingIndicator(boolean active) {
        // There is no spinner here: while active, the response button is only disabled so it
        // cannot be pressed twice.
        findViewById(R.id.btn_response).setEnabled(!active);
    }

    @Override
    public void showErrorIndicator(String message) {
        // The message is ignored; the status line shows the generic load-fail text.
        setLoadingIndicator(false);
        ((TextView) findViewById(R.id.tv_result_status)).setText(R.string.ele_lesson_common_load_fail);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitleView(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    public void showPaperInfoView(String count, String accuracy, String times, String minutes) {
        StringBuilder info = new StringBuilder();
        // Empty or null parts are skipped and the rest are joined by a middle dot, e.g. count 10,
        // accuracy empty, times 3 and minutes null give 10 · 3.
        for (String part : new String[]{count, accuracy, times, minutes}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() == 0 ? "" : " · ").append(part);
            }
        }
        ((TextView) findViewById(R.id.tv_paper_info)).setText(info);
    }

    @Override
    public void showResultStatusView(int status) {
        ((TextView) findViewById(R.id.tv_result_status)).setText(status == 0
                ? R.string.ele_lesson_eva_status_not_answered : R.string.ele_lesson_eva_status_answered);
    }

    @Override
    public void showResultView(int status, String ruleType, Evaluation.RuleValue ruleValue,
                               BusinessCourseStudyActivityVo.ExtraData extraData) {
        // The status line tells whether it was answered; the result itself shows in the analysis.
    }

    @Override
    public void showResponseAndAnalyseView(int status, String ruleType, BusinessCourseStudyActivityVo.ExtraData extraData) {
        // The analysis button shows only for a nonzero status, the same test that picks the
        // answered text in showResultStatusView.
        findViewById(R.id.btn_analyse).setVisibility(status == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRefreshOnResume(boolean refresh) {
        mRefreshOnResume = refresh;
    }
}
