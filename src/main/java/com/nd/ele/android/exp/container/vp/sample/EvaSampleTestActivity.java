/*
 * Lets a tester start one of four evaluation modes, or open the analysis for the last session.
 * Each mode button calls createSession. It asks the data layer's exam service for a new user exam
 * session off the UI thread and stores the returned session id. It then opens the evaluation
 * player page with that id and the mode's number. The analyse button reads the same stored id, so
 * it shows a real session only after a mode has succeeded in this activity instance. Every
 * request's subscription is collected in one composite that onStop clears.
 */
package com.nd.ele.android.exp.container.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.container.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EvaSampleTestActivity extends ContainerBaseCompatActivity {
    private static final String EXAM_ID = "9a8f7f17-a40f-4700-a11b-f960e245866e";

    private static final String PAPER_ID =  "1f2cb756-53d5-4f32-84f2-33478e441bc5";
    /**
     * The memory-mode ids hold the same values as EXAM_ID and PAPER_ID, so every mode currently
     * targets the same exam and paper.
     */
    private static final String MEMORY_PAPER_ID =  "1f2cb756-53d5-4f32-84f2-33478e441bc5";
    private static final String MEMORY_EXAM_ID = "9a8f7f17-a40f-4700-a11b-f960e245866e";

    private static final String TAG = "EvaSampleTestFragment";

    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    /**
     * Written only when a session is created successfully and read by gotoAnalyse. It stays null
     * until the first success.
     */
    private String mSessionId;
    /**
     * Each mode code is sent as the type query parameter, so MODEL_QUICK produces type=2.
     */
    private static final int MODEL_MEMORY = 0;
    private static final int MODEL_SERIES = 1;
    private static final int MODEL_QUICK = 2;
    private static final int MODEL_EXAM = 3;

    public EvaSampleTestActivity() {
        // Set in the constructor so the IO and UI schedulers exist before any click can call
        // createSession.
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_eva_fragment_sample_test;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Created before the listeners are attached because every createSession call adds its
        // subscription here.
        mSubscriptions = new CompositeSubscription();

        findView(R.id.btn_memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_MEMORY);
            }
        });

        findView(R.id.btn_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_SERIES);
            }
        });

        findView(R.id.btn_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_QUICK);
            }
        });

        findView(R.id.btn_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_EXAM);
            }
        });

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAnalyse();
            }
        });

    }

    private void createSession(final int model) {
        String examId = null;
        String paperId = null;
        // Only MODEL_MEMORY picks the memory ids, and all other codes fall through to the general
        // ids.
        if (model == MODEL_MEMORY) {
            examId = MEMORY_EXAM_ID;
            paperId = MEMORY_PAPER_ID;
        } else {
            examId = EXAM_ID;
            paperId = PAPER_ID;
        }
        ExamPaperStrategy strategy = new ExamPaperStrategy(0, paperId);
        // The request runs on the IO scheduler and both callbacks run on the UI scheduler, which
        // lets them call showMessage and start a page directly.
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(examId, strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session shows a message and leaves mSessionId at its previous
                        // value.
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                        } else {
                            mSessionId = userExamSession.getUserExamSessionId();
                            final String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation?session_id=%1$s&type=%2$s&delay_time=%3$s";

                            // For a session id "s1" and MODEL_QUICK, the formatted link ends with
                            // session_id=s1&type=2&delay_time=2000.
                            AppFactory.instance().goPage(EvaSampleTestActivity.this, String.format(url, mSessionId, String.valueOf(model), "2000"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Failures print the stack trace and show the exception text. mSessionId
                        // stays unchanged.
                        showMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void gotoAnalyse() {
        final String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=%1$s";

        // Before any session is created, mSessionId is null and String.format writes it as the
        // text "null".
        AppFactory.instance().goPage(EvaSampleTestActivity.this, String.format(url, mSessionId));

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSubscriptions != null) {
            // clear() unsubscribes pending requests but leaves the composite usable, so clicks
            // after the activity restarts can still add to it. A request cut off this way never
            // reaches its callback, so no page opens for it.
            mSubscriptions.clear();
        }
    }
}
