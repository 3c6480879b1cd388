/*
 * Pairs the evaluation detail view with its presenter. EvaluationDetailActivity implements View
 * and drives Presenter from its buttons and lifecycle, while the presenter pushes the title, paper
 * info, status and results back through the show methods.
 */
package com.nd.hy.android.lesson.evaluation;

import android.content.Context;

import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;

/**
 * The evaluation detail page and its presenter.
 */
public interface EvaluationDetailContract {
    interface View {
        Context getContext();

        void setLoadingIndicator(boolean active);

        void setResponseLoadingIndicator(boolean active);

        void setRefreshOnResume(boolean refresh);

        void showErrorIndicator(String message);

        void showToast(String message);

        void showTitleView(String title);

        void showPaperInfoView(String count, String accuracy, String times, String minutes);

        void showResultStatusView(int status);

        void showResultView(int status, String ruleType, Evaluation.RuleValue ruleValue,
                            BusinessCourseStudyActivityVo.ExtraData extraData);

        void showResponseAndAnalyseView(int status, String ruleType, BusinessCourseStudyActivityVo.ExtraData extraData);
    }

    interface Presenter {
        void start();

        /**
         * The activity calls this with false and null when it refetches on resume.
         */
        void getStudyActivityInfo(boolean firstRequest, Long latestAnswerTime);

        void createUserExamSession();

        void clickAnalyseBtn();

        /**
         * Called from the activity's onDestroy, before the activity itself is destroyed.
         */
        void unSubscribe();
    }
}
