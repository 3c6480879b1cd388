/*
 * Drives an evaluation detail screen. start() loads the evaluation over the network, keeps its
 * rule type, rule value and exam id, and shows the title and rule summary. It then chains into
 * getStudyActivityInfo, which loads the learner's activity status and stores the current session
 * id and paper id. createUserExamSession and clickAnalyseBtn read those ids later, so they only
 * hold real values after that chain has delivered. Every request runs on the io scheduler,
 * delivers on the Android main thread and is added to one CompositeSubscription that unSubscribe
 * clears.
 */
package com.nd.hy.android.lesson.evaluation;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.BusinessCourseStudyActivityStore;
import com.nd.hy.android.lesson.data.store.EvaluationStore;
import com.nd.hy.android.lesson.data.store.UserExamSessionStore;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter
 */
class EvaluationDetailPresenter implements EvaluationDetailContract.Presenter {
    /**
     * 提交答案成功后跳转播放器的时间（单位：ms）
     */
    private final static long SUBMIT_SUCCESS_DELAY_TIME_MS = 2000;

    private final EvaluationDetailContract.View mView;
    private final EvaluationDetailConfig mEvaluationDetailConfig;
    /**
     * Collects every request started here so that unSubscribe can cancel the ones still pending.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set from the evaluation response and reused both for the result views and for the answer
     * type in startResponse; null until getEvaluation delivers a non-null evaluation.
     */
    private String mRuleType;
    private Evaluation.RuleValue mRuleValue;
    /**
     * Overwritten by each non-null activity-info response, even with a null id; clickAnalyseBtn
     * formats whatever value is held at click time.
     */
    private String mSessionId;
    private String mExamId;
    /**
     * Updated only when a response carries extra data, so an earlier paper id survives a response
     * without it.
     */
    private String mPaperId;

    EvaluationDetailPresenter(EvaluationDetailContract.View view, EvaluationDetailConfig evaluationDetailConfig) {
        this.mView = view;
        this.mEvaluationDetailConfig = evaluationDetailConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // This page-level indicator is turned off only by getStudyActivityInfo with firstRequest
        // true, or replaced by the error indicator when a first load fails.
        mView.setLoadingIndicator(true);
        getEvaluation();
    }

    /**
     * 评测信息 + 标题信息
     */
    private void getEvaluation() {
        EvaluationStore evaluationStore = EvaluationStore.get(mEvaluationDetailConfig.getBusinessCourseId(),
                mEvaluationDetailConfig.getResourceId(),
                mEvaluationDetailConfig.getLessonId(),
                mEvaluationDetailConfig.getKnowledgeId());

        Subscription subscription = evaluationStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Evaluation>() {
                    @Override
                    public void call(Evaluation evaluation) {
                        // A null evaluation skips the view updates and the follow-up activity
                        // request.
                        if (evaluation != null) {
                            mRuleType = evaluation.getRuleType();
                            mRuleValue = evaluation.getRuleValue();
                            mExamId = evaluation.getExamId();
                            mView.showTitleView(evaluation.getTitle());
                            updateExamInfoView(evaluation.getRuleType(),evaluation.getRuleValue());
                            // 获取学习活动响应信息
                            getStudyActivityInfo(true, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取学习活动响应信息
     */
    @Override
    public void getStudyActivityInfo(final boolean firstRequest, Long latestAnswerTime) {
        // Falls back to an empty user id when no one is signed in, so the store is still queried
        // rather than the request being skipped.
        String userId = "";
        if (UCManager.getInstance().getCurrentUser() != null) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        BusinessCourseStudyActivityStore activityStore = BusinessCourseStudyActivityStore.get(mEvaluationDetailConfig.getBusinessCourseId(),
                mEvaluationDetailConfig.getResourceId(),
                mEvaluationDetailConfig.getResourceType(),
                mEvaluationDetailConfig.getLessonId(),
                latestAnswerTime,
                userId);

        Subscription subscription = activityStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BusinessCourseStudyActivityVo>() {
                    @Override
                    public void call(BusinessCourseStudyActivityVo activityVo) {
                        // firstRequest tells which indicator this request owns: the page-level one
                        // set in start(), or the response indicator used by later refreshes.
                        if (firstRequest) {
                            mView.setLoadingIndicator(false);
                        } else {
                            mView.setResponseLoadingIndicator(false);
                        }
                        // Without an activity record the view gets status 0 and null extra data,
                        // and the stored session and paper ids keep their earlier values.
                        int status = 0;
                        BusinessCourseStudyActivityVo.ExtraData extraData = null;
                        if (activityVo != null) {
                            status = activityVo.getStatus();
                            extraData = activityVo.getExtraData();
                            mSessionId = activityVo.getCurrentSessionId();
                            if (extraData != null) {
                                mPaperId = extraData.getPaperId();
                            }
                        }
                        mView.showResultStatusView(status);
                        mView.showResultView(status, mRuleType, mRuleValue, extraData);
                        mView.showResponseAndAnalyseView(status, mRuleType, extraData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only the first load swaps the page for an error state; a failed refresh
                        // keeps the shown result and reports the message as a toast.
                        if (firstRequest) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            mView.setResponseLoadingIndicator(false);
                            mView.showToast(throwable.getMessage());
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * 创建业务场景
     */
    @Override
    public void createUserExamSession() {
        // Uses mExamId and mPaperId captured by the evaluation and activity-info responses; before
        // those arrive, both reach the store as null.
        mView.setResponseLoadingIndicator(true);

        UserExamSessionStore userExamSessionStore = UserExamSessionStore.get(mExamId, mPaperId);

        Subscription subscription = userExamSessionStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // On success the response indicator is left on because the page moves on
                        // to the answer player; only a null session or an error turns it off here.
                        if (userExamSession != null) {
                            // 跳转到答题页
                            startResponse(mRuleType, userExamSession.getUserExamSessionId());
                        } else {
                            mView.setResponseLoadingIndicator(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.setResponseLoadingIndicator(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void clickAnalyseBtn() {
        // %1$s takes mSessionId; String.format writes a null id as the text null.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=%1$s";
        AppFactory.instance().goPage(mView.getContext(), String.format(url, mSessionId));
    }

    /**
     * 开始答题
     * @param ruleType 答题类型
     * @param sessionId 业务场景ID
     */
    private void startResponse(String ruleType, String sessionId) {
        // 0/1/2，分别为速记/连对/快答的答题类型
        String type = "0";
        // An unrecognised rule type keeps the default "0"; for example CONTINUOUS gives "1".
        switch (ruleType) {
            case "MEMORY":
                type = "0";
                break;
            case "CONTINUOUS":
                type = "1";
                break;
            case "QUICK":
                type = "2";
                break;
        }
        // 答题结束跳转回页面，刷新
        mView.setRefreshOnResume(true);
        // With rule QUICK this formats to session_id=<id>&type=2&delay_time=2000, the delay coming
        // from SUBMIT_SUCCESS_DELAY_TIME_MS.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation?session_id=%1$s&type=%2$s&delay_time=%3$s";
        AppFactory.instance().goPage(mView.getContext(), String.format(url, sessionId, type, String.valueOf(SUBMIT_SUCCESS_DELAY_TIME_MS)));

        /** 组件跳转完成后,刷新目录*/
        EventBus.postEventSticky("course_refresh_platform_catalog");
    }

    /**
     * 更新答题规则信息视图
     * @param ruleType 规则类型
     * @param ruleValue 规则内容
     */
    private void updateExamInfoView(String ruleType, Evaluation.RuleValue ruleValue) {
        // A null rule value leaves the paper info view untouched.
        if (ruleValue != null) {
            String count = null;
            String accuracy = null;
            String times = null;
            String mimutes = null;
            // Each rule type fills only some of the four texts; the rest stay null and are passed
            // to the view as null, as all four are for an unknown type.
            switch (ruleType) {
                case "MEMORY":
                    count = ruleValue.getQuestionCount() + AppContextUtil.getString(R.string.ele_lesson_eva_question_count_unit);
                    accuracy = AppContextUtil.getString(R.string.ele_lesson_eva_accuracy) + ruleValue.getQualifiedRate() + "%";
                    // The answer-count text always uses the fixed count 3 here, not a value taken
                    // from the rule.
                    times = AppContextUtil.getString(R.string.ele_lesson_eva_answer_count_unit, 3);
                    mimutes = AppContextUtil.getString(R.string.ele_lesson_eva_answer_time_only);
                    break;
                case "CONTINUOUS":
                    // CONTINUOUS shows no question count or times text, only the required run of
                    // right answers and the time-only label.
                    accuracy = AppContextUtil.getString(R.string.ele_lesson_eva_series_result, ruleValue.getContinuousRightCount());
                    mimutes = AppContextUtil.getString(R.string.ele_lesson_eva_answer_time_only);
                    break;
                case "QUICK":
                    count = ruleValue.getQuestionCount() + AppContextUtil.getString(R.string.ele_lesson_eva_question_count_unit);
                    // QUICK shows the first non-zero criterion in the order rate, right count,
                    // score: rate 0 with right count 8 gives the right-count text, and all three
                    // at 0 leave accuracy null.
                    if (ruleValue.getQualifiedRate() != 0) {
                        accuracy = AppContextUtil.getString(R.string.ele_lesson_eva_accuracy) + ruleValue.getQualifiedRate() + "%";
                    } else if (ruleValue.getRightCount() != 0) {
                        accuracy = AppContextUtil.getString(R.string.ele_lesson_eva_right_count, ruleValue.getRightCount());
                    } else if (ruleValue.getQualifiedScore() != 0) {
                        accuracy = ruleValue.getQualifiedScore() + AppContextUtil.getString(R.string.ele_lesson_eva_score_unit);
                    }
                    // Unlike the other types, QUICK puts the rule's duration into the minutes
                    // text.
                    mimutes = AppContextUtil.getString(R.string.ele_lesson_eva_mimute_unit, ruleValue.getDuration());
                    break;
            }
            mView.showPaperInfoView(count, accuracy, times, mimutes);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the pending requests so their callbacks no longer reach the view,
            // and leaves the composite usable if requests are added again.
            mSubscriptions.clear();
        }
    }
}
