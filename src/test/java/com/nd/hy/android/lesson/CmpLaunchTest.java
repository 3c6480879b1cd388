/*
 * Checks the lesson module's address-based launch helpers in a Robolectric run. Each test installs
 * event recorders under component names, calls a CmpLaunchUtil helper, drains the harness queue,
 * then reads the recorded page address to confirm the target component, page and query parameters.
 * setUp starts a JSON-backed stub server from a seed and signs a user in before idling; tearDown
 * stops that server, so every test gets a fresh one. The voucher test signs out midway to check
 * that a guest's call adds no page event.
 */
package com.nd.hy.android.lesson;

import com.nd.module_birthdaywishes.EventRecorder;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.hy.android.lesson.core.model.ResourceType;
import com.nd.hy.android.lesson.model.BizCmpParam;
import com.nd.hy.android.lesson.utils.CmpLaunchUtil;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launch helpers open their pages by address in the started program: the business-course
 * component gave them the exam and exam-center spaces at its start (those components are
 * recorders here).
 */
@RunWith(RobolectricTestRunner.class)
public class CmpLaunchTest {

    /**
     * Stub backend for each test, created in setUp and stopped in tearDown.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/elearning-lesson.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        // Idling after sign-in lets work queued by server start-up and sign-in finish before any
        // launch helper is called.
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void examPagesOpenInTheirSpacesWithTheirParameters() throws Exception {
        // The recorders are installed before the helpers are called so that the page events they
        // raise are captured, each recorder keeping the events sent to its own component name.
        EventRecorder center = EventRecorder.install("com.nd.elearning.exam-center");
        EventRecorder exam = EventRecorder.install("com.nd.hy.e-exam");

        CmpLaunchUtil.cmpLaunchExercisePreparation(AppHarness.app(), "r1", "c1", ResourceType.CHAPTER_EXAM,
                "note-cmp", new BizCmpParam("c1", "r1"));
        CmpLaunchUtil.cmpLaunchExerciseResponse(AppHarness.app(), "e1", ResourceType.ONE_OFF_TEST, 3, "note-cmp",
                new BizCmpParam("c2", "e1"));
        // Launches are delivered through the main looper, so the recorders only hold the page
        // events after this idle.
        AppHarness.idle();

        // The preparation page is read from the exam-center recorder, and the response page below
        // from the exam recorder.
        String preparation = (String) center.data("page").get(0).get("address");
        assertTrue(preparation, preparation.startsWith("cmp://com.nd.elearning.exam-center/exercise_preparation?"));
        // The ids given to the helper reappear as query parameters, and sync_progress=1 is
        // expected although the test passes no such value.
        assertTrue(preparation, preparation.contains("exercise_id=r1") && preparation.contains("custom_data=c1")
                && preparation.contains("sync_progress=1"));
        String response = (String) exam.data("page").get(0).get("address");
        // The location argument 3 passed to the helper must appear as location=3, alongside
        // paper_location=4, which the test does not pass.
        assertTrue(response, response.startsWith("cmp://com.nd.hy.e-exam/exam_response?")
                && response.contains("paper_location=4") && response.contains("location=3"));
        // The helper keeps the course id of the last BizCmpParam it launched with, so after the
        // two launches it reports c2, not c1.
        assertEquals("c2", CmpLaunchUtil.getLaunchCourseId());
    }

    @Test
    public void aGuestGetsNoVoucherPage() throws Exception {
        EventRecorder enroll = EventRecorder.install("com.nd.sdp.component.elearn-enroll");
        CmpLaunchUtil.viewVoucher(AppHarness.app(), "u1");
        AppHarness.idle();
        // While signed in, exactly one voucher page opens, and its address carries user_id=1001,
        // the id signed in by setUp.
        assertEquals(1, enroll.data("page").size());
        assertTrue((String) enroll.data("page").get(0).get("address"),
                ((String) enroll.data("page").get(0).get("address")).contains("user_id=1001"));
        // After sign-out the user is a guest, so the next call must leave the event count at one.
        StandInSettings.signOut();
        CmpLaunchUtil.viewVoucher(AppHarness.app(), "u1");
        AppHarness.idle();
        assertEquals(1, enroll.data("page").size());
    }
}
