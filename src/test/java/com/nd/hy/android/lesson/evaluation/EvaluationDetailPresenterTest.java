/*
 * Runs EvaluationDetailPresenter against a view that records each call as a short string, with a
 * JSON stub server seeded from elearning.json and a signed-in user. start() must produce an exact
 * sequence of view calls. createUserExamSession then posts a session and opens the player, whose
 * address the test finds in the Robolectric log, and clickAnalyseBtn opens the analysis page. The
 * presenter is unsubscribed at the end of the test.
 */
package com.nd.hy.android.lesson.evaluation;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The evaluation flow: the rules and title, the user's study activity, a new session on the
 * activity's paper, then the exam player (seed elearning.json: course bc1, resource res1, a quick
 * quiz of 10 questions).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationDetailPresenterTest {
    /**
     * Address prefix of the exam-player component; the test appends a page and query and looks for
     * the result in logged messages.
     */
    private static final String PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";

    private JsonStoreServer server;

    /**
     * Each display call appends to shown in call order, so the whole sequence can be compared at
     * once; the two flags record the resume-refresh request and the catalogue-refresh event.
     */
    static class Page implements EvaluationDetailContract.View {
        final List<String> shown = new ArrayList<>();
        boolean refreshOnResume;
        boolean catalogRefreshed;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void setLoadingIndicator(boolean active) { shown.add("loading " + active); }
        @Override public void setResponseLoadingIndicator(boolean active) { shown.add("responding " + active); }
        @Override public void setRefreshOnResume(boolean refresh) { refreshOnResume = refresh; }
        @Override public void showErrorIndicator(String message) { shown.add("error " + message); }
        @Override public void showToast(String message) { shown.add("toast " + message); }
        @Override public void showTitleView(String title) { shown.add("title " + title); }
        @Override public void showPaperInfoView(String count, String accuracy, String times, String minutes) {
            shown.add("paper " + count + "|" + accuracy + "|" + times + "|" + minutes);
        }
        @Override public void showResultStatusView(int status) { shown.add("status " + status); }
        /**
         * Only the rule type and question count are recorded from the rule value; extraData is
         * ignored.
         */
        @Override public void showResultView(int status, String ruleType, Evaluation.RuleValue ruleValue,
                                             BusinessCourseStudyActivityVo.ExtraData extraData) {
            shown.add("result " + ruleType + " " + ruleValue.getQuestionCount());
        }
        /**
         * The paper id from extraData is recorded, which is what the first await waits for.
         */
        @Override public void showResponseAndAnalyseView(int status, String ruleType,
                                                         BusinessCourseStudyActivityVo.ExtraData extraData) {
            shown.add("respond " + extraData.getPaperId());
        }

        /**
         * Receiver for the catalogue-refresh event; it is called only once the page has been
         * registered on the bus.
         */
        @ReceiveEvents(name = "course_refresh_platform_catalog")
        private void onCatalogRefresh() {
            catalogRefreshed = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The seed path is relative to the working directory, so the tests must run from the
        // module root.
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        // Signing out undoes VoteTestSupport.signIn, so no user carries over to the next test.
        StandInSettings.signOut();
    }

    /**
     * Detects a launch by scanning every captured log message for the address as a substring,
     * skipping messages with null text.
     */
    private static boolean opened(String address) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(address)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aQuickQuizShowsItsRulesThenStartsANewSessionInThePlayer() {
        final Page page = new Page();
        EvaluationDetailPresenter presenter = new EvaluationDetailPresenter(page,
                new EvaluationDetailConfig("bc1", "res1", "evaluation", "L1", null));
        presenter.start();
        // The last call start() makes is respond p1, so once it arrives the whole sequence is in
        // place.
        await(() -> page.shown.contains("respond p1"));
        // Loading is switched off before status and result are shown, and the third paper field
        // comes out as the text null.
        assertEquals(Arrays.asList("loading true", "title Quick quiz 1",
                "paper 10 questions|Accuracy 60%|null|15 minutes", "loading false", "status 1",
                "result QUICK 10", "respond p1"), page.shown);
        // The study-activity request must carry the signed-in user's id 1001.
        assertTrue(server.getRequests("GET", "/study_activities/res1").get(0).query.contains("user_id=1001"));

        presenter.createUserExamSession();
        // Session id 1, type 2 and delay_time 2000 must all appear in the logged player address.
        await(() -> opened(PLAYER + "evaluation?session_id=1&type=2&delay_time=2000"));
        assertTrue(server.getRequests("POST", "/v1/exams/ex1/user_exam_sessions").get(0).body.contains("\"paper_id\":\"p1\""));
        assertTrue(page.refreshOnResume);
        // The flag is set although the page registers only now, which shows that the event posted
        // earlier is delivered to a receiver registered afterwards.
        EventBus.registerAnnotatedReceiver(page);
        assertTrue(page.catalogRefreshed);

        presenter.clickAnalyseBtn();
        // The analysis page opens with session id old-session, not the new session 1.
        assertTrue(opened(PLAYER + "evaluation_analyse?session_id=old-session"));
        presenter.unSubscribe();
    }
}
