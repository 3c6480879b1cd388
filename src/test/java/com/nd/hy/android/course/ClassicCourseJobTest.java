/*
 * Drives the classic course page in a Robolectric run against a stub JSON server, seeded before
 * each test, with a user signed in. An annotated receiver on the event bus records every
 * background-play value the page broadcasts. The test waits for the first recorded value and
 * compares it with the two SharedPreferences files the page writes. The single test opens course
 * c1, checks the intro text, the unlock panel and the tab titles, then replaces the server's
 * background-play setting and reopens the page. The static helpers here are reused by
 * CourseInfoRulesTest.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.CoursePlatformActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;

/**
 * The classic course component from the started program against seed/elearning-course.json: its
 * course page opens on the intro tab, with the unlock panel of a sequential course, and the
 * background-play setting of the server is kept for the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicCourseJobTest {
    /**
     * Course page address without its id; callers append one, as in PAGE + "c1".
     */
    static final String PAGE = "cmp://com.nd.sdp.component.elearning-course/ecourse?course_id=";
    /**
     * Server path of the background-play setting; tests put or delete its body here to change what
     * the next opened page reads.
     */
    static final String KV = "/auxo-recommand-gateway.edu.web.svc.example/v1/kvs/video_background_courseid_list";

    private JsonStoreServer server;
    /**
     * Values in arrival order; it is cleared before a reopen so that index 0 is the value sent by
     * that open.
     */
    private final List<Object> backgroundPlay = new ArrayList<>();
    /**
     * The bus finds setBackgroundPlay through its annotation name, so the method can stay private.
     */
    private final Object player = new Object() {
        @ReceiveEvents(name = "com.nd.sdp.android.e-course.setBackgroundPlay")
        private void setBackgroundPlay(Boolean on) {
            backgroundPlay.add(on);
        }
    };

    @Before
    public void setUp() {
        // Each test gets a fresh server from the seed file, stopped in tearDown.
        server = AppHarness.startServer("seed/elearning-course.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
        // Registered after sign-in and the idle step, so the list holds only what the test's own
        // page opens broadcast.
        EventBus.registerAnnotatedReceiver(player);
    }

    @After
    public void tearDown() {
        // Without unregistering, this instance's receiver would keep adding to its list during
        // later tests.
        EventBus.unregisterAnnotatedReceiver(player);
        server.stop();
    }

    @Test
    public void coursePageShowsTheIntroWithItsUnlockPanelAndKeepsTheBackgroundPlaySwitch() throws Exception {
        final Activity page = AppHarness.open(PAGE + "c1");
        assertTrue(page instanceof CoursePlatformActivity);
        // The course loads asynchronously, so texts are read only once the course title is on
        // screen.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Safe driving"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Introduction") && shown.contains(" 3 videos, 2 documents, 1 exams")
                && shown.contains("New drivers") && shown.contains("4.5") && shown.contains("12"));
        // Sequential and locked behind prior courses: the panel says so and lists them.
        assertTrue(shown.toString(), shown.contains("Study the chapters of this course in order")
                && shown.contains("Road signs") && shown.contains("Go to study")
                && shown.contains("First aid") && shown.contains("Passed"));
        // The exam and QA tabs come up beside the intro; the note tab stays away.
        assertEquals("[Introduction, QaMainFragment, CourseExamFragment]", titles(page).toString());

        // "*" turns background play on for every course.
        waitFor(() -> !backgroundPlay.isEmpty());
        // The seeded setting is "*", so the first broadcast is TRUE and the all-courses flag is
        // stored as true.
        assertEquals(Boolean.TRUE, backgroundPlay.get(0));
        assertTrue(prefs("ele_course_video_background_all").getBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", false));

        // A list of ids turns it on for those courses only.
        server.put(KV, "{\"key\":\"video_background_courseid_list\",\"value\":\"c9,c1\"}");
        // Cleared so that the wait below can only end on a broadcast from the reopened page.
        backgroundPlay.clear();
        AppHarness.open(PAGE + "c1");
        waitFor(() -> !backgroundPlay.isEmpty());
        assertEquals(Boolean.TRUE, backgroundPlay.get(0));
        // The default here is true, so reading false proves a stored false rather than a missing
        // key.
        assertFalse(prefs("ele_course_video_background_all").getBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", true));
        // The default here is false, so reading true proves the page wrote an entry keyed by the
        // course id c1.
        assertTrue(prefs("ele_course_video_background_course").getBoolean("c1", false));
    }

    /**
     * Opens a named private preferences file of the app under test.
     */
    static android.content.SharedPreferences prefs(String name) {
        return AppHarness.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Page titles of the first ViewPager in the window, in adapter order; a null title becomes
     * "null", and a window without a pager makes this throw.
     */
    static List<String> titles(Activity page) {
        ViewPager pager = find(page.getWindow().getDecorView(), ViewPager.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /**
     * Depth-first, pre-order search that may return the root itself; the first match wins, and
     * null means no view of the type exists.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
