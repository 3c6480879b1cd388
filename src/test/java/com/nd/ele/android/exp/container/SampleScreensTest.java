package com.nd.ele.android.exp.container;

import android.app.Activity;
import android.os.Looper;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.android.exp.container.vp.sample.EvaSampleTestActivity;
import com.nd.ele.android.exp.container.vp.sample.ExCourseSampleTestActivity;
import com.nd.hy.android.lesson.EventRecorder;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two exam-player sample screens: each creates a session on its fixed exam and opens the exam
 * player with it (the player is a recorder here).
 */
@RunWith(RobolectricTestRunner.class)
public class SampleScreensTest {
    private static final String COURSE = "b56c8cfc-e198-4583-827e-48829983511e";

    private JsonStoreServer server;
    private EventRecorder player;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer("seed/elearning.json");
        AppHarness.idle();
        player = EventRecorder.install("com.nd.sdp.component.elearning-exam-player");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void courseSampleBrushesANewSessionWithTheCourseAndTag() throws Exception {
        Activity page = Robolectric.buildActivity(ExCourseSampleTestActivity.class).setup().get();
        page.findViewById(R.id.btn_brush_start).performClick();
        waitFor(() -> !player.data("page").isEmpty());
        String brush = (String) player.data("page").get(0).get("address");
        assertEquals(1, server.getRequests("POST", "/v1/exams/bbf7a67c-4326-4143-8ada-04ec871f63b2/user_exam_sessions").size());
        assertTrue(brush, brush.contains("/exercise_course_brush?exam_id=bbf7a67c-4326-4143-8ada-04ec871f63b2&session_id=")
                && brush.endsWith("&course_id=" + COURSE + "&tag_type=course&tag_value=" + COURSE));
        page.findViewById(R.id.btn_response).performClick();
        AppHarness.idle();
        String response = (String) player.data("page").get(1).get("address");
        assertTrue(response, response.endsWith("course_id=" + COURSE));
    }

    @Test
    public void evaluationSampleOpensTheQuickQuizOnANewSession() throws Exception {
        Activity page = Robolectric.buildActivity(EvaSampleTestActivity.class).setup().get();
        page.findViewById(R.id.btn_quick).performClick();
        waitFor(() -> !player.data("page").isEmpty());
        String address = (String) player.data("page").get(0).get("address");
        assertTrue(address, address.contains("/evaluation?session_id=") && address.endsWith("&type=2&delay_time=2000"));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Background.awaitIdle(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
