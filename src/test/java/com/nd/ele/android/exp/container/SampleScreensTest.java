package com.nd.ele.android.exp.container;

import android.app.Activity;

import com.nd.ele.android.exp.container.vp.sample.EvaSampleTestActivity;
import com.nd.ele.android.exp.container.vp.sample.ExCourseSampleTestActivity;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static org.junit.Assert.assertTrue;

/**
 * The exam player's two sample screens create a session on the exam api and open the player's
 * pages with it (the player is not part of this program: the address it was asked for is read
 * from the framework's log).
 */
@RunWith(RobolectricTestRunner.class)
public class SampleScreensTest {
    private static final String EXAMS = "/elearning-exam-api.edu.web.svc.example/v1/exams/";
    private static final String PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInSettings.signOut();
    }

    /**
     * Matches by substring over every captured log message, skipping messages with no text, so an
     * address counts as opened as soon as any message contains it.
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
    public void theExerciseCourseSampleSendsItsCourseAndTag() {
        Activity sample = Robolectric.buildActivity(ExCourseSampleTestActivity.class).setup().get();
        sample.findViewById(R.id.btn_brush_start).performClick();
        await(() -> !server.getRequests("POST", EXAMS + "bbf7a67c-4326-4143-8ada-04ec871f63b2/user_exam_sessions").isEmpty());
        String course = "b56c8cfc-e198-4583-827e-48829983511e";
        // The expected address must match the logged text character for character, including the
        // ids from the seed and the order of its parameters.
        await(() -> opened(PLAYER + "exercise_course_brush?exam_id=bbf7a67c-4326-4143-8ada-04ec871f63b2&session_id=1&course_id="
                + course + "&tag_type=course&tag_value=" + course));
        // The first POST recorded under the exams path must carry the paper id the sample asks
        // for.
        assertTrue(server.getRequests("POST", EXAMS).get(0).body.contains("\"paper_id\":\"d770ba94-5e30-4a3c-a0d7-56dfe9c21111\""));

        sample.findViewById(R.id.btn_response).performClick();
        // No wait here: this address is expected in the log as soon as the click returns.
        assertTrue(opened(PLAYER + "exercise_course_response?session_id=1&&course_id=" + course));
    }

    @Test
    public void theEvaluationSampleOpensAQuickQuizAndItsAnalysis() {
        Activity sample = Robolectric.buildActivity(EvaSampleTestActivity.class).setup().get();
        sample.findViewById(R.id.btn_quick).performClick();
        // The quick quiz address appears only after work that follows the click, so it is awaited;
        // the analysis address below is checked at once.
        await(() -> opened(PLAYER + "evaluation?session_id=1&type=2&delay_time=2000"));
        sample.findViewById(R.id.btn_analyse).performClick();
        assertTrue(opened(PLAYER + "evaluation_analyse?session_id=1"));
    }
}
