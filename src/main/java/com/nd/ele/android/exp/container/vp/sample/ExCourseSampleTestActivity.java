/*
 * Drives a sample exercise-course flow built around a single user exam session. The start button
 * creates a session through the data layer's exam service on the IO scheduler. On success it
 * stores the session id and opens the brush page. The continue, refer, response, exercise play and
 * analyse buttons do not create anything. They open player pages using whatever session id is
 * stored, plus the fixed course and tag constants, so they depend on start having succeeded first.
 * Pending requests are tracked in a composite subscription that onStop clears.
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

public class ExCourseSampleTestActivity extends ContainerBaseCompatActivity {
    /**
     * The exam id is used both to create the session and as exam_id in the brush link.
     */
    private static final String EXAM_ID = "bbf7a67c-4326-4143-8ada-04ec871f63b2";

    private static final String PAPER_ID = "d770ba94-5e30-4a3c-a0d7-56dfe9c21111";

    /**
     * COURSE_ID and TAG_VALUE hold the same value. TAG_TYPE and TAG_VALUE always travel together
     * as tag_type and tag_value in the brush and analyse links.
     */
    private static final String COURSE_ID = "b56c8cfc-e198-4583-827e-48829983511e";

    private static final String TAG_TYPE = "course";

    private static final String TAG_VALUE = "b56c8cfc-e198-4583-827e-48829983511e";

    private static final String TAG = "MainSampleTestFragment";

    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    /**
     * Set only by a successful createSession and read by every page-opening handler. It is null
     * before the first success.
     */
    private String mSessionId;

    public ExCourseSampleTestActivity() {
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_excos_fragment_sample_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Created before the listeners so the start button's request can be added to it.
        mSubscriptions = new CompositeSubscription();
        findView(R.id.btn_brush_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession();
            }
        });

        // Continue reopens the brush page with the stored session instead of creating a new one.
        findView(R.id.btn_brush_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBrush();
            }
        });

        findView(R.id.btn_refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_refer?session_id=%1$s";
                AppFactory.instance().goPage(ExCourseSampleTestActivity.this, String.format(url, mSessionId));
            }
        });

        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response link carries course_id in addition to the session id.
                final String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_response?session_id=%1$s&&course_id=%2$s";
                AppFactory.instance().goPage(ExCourseSampleTestActivity.this, String.format(url, mSessionId, COURSE_ID));
            }
        });

        findView(R.id.btn_exercise_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_play?session_id=%1$s";
                AppFactory.instance().goPage(ExCourseSampleTestActivity.this, String.format(url, mSessionId));
            }
        });

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four placeholders fill in order, giving session_id, course_id, tag_type and
                // tag_value.
                final String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_analyse?session_id=%1$s&course_id=%2$s&tag_type=%3$s&tag_value=%4$s";
                AppFactory.instance().goPage(ExCourseSampleTestActivity.this, String.format(url, mSessionId, COURSE_ID, TAG_TYPE, TAG_VALUE));
            }
        });
    }

    private void createSession() {
        // The session is built from the fixed PAPER_ID with the same first argument, 0, that the
        // evaluation sample uses.
        ExamPaperStrategy strategy = new ExamPaperStrategy(0, PAPER_ID);
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(EXAM_ID, strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                        } else {
                            // The id must be stored before gotoBrush runs, because gotoBrush reads
                            // the field rather than taking a parameter.
                            mSessionId = userExamSession.getUserExamSessionId();
                            gotoBrush();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the stored session id is left as it was, so the other buttons
                        // keep using any earlier session.
                        showMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void gotoBrush() {
        // Placeholders are positional. With session "s1", the link gets exam_id=EXAM_ID,
        // session_id=s1, then COURSE_ID, TAG_TYPE and TAG_VALUE in that order.
        final String url = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_brush?exam_id=%1$s&session_id=%2$s&course_id=%3$s&tag_type=%4$s&tag_value=%5$s";
        AppFactory.instance().goPage(this, String.format(url,EXAM_ID, mSessionId, COURSE_ID, TAG_TYPE, TAG_VALUE));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSubscriptions != null) {
            // clear() cancels an unfinished session request without disposing the composite, so
            // start can still be used after the activity returns. A cancelled request never opens
            // the brush page.
            mSubscriptions.clear();
        }
    }
}
