/*
 * Checks the rules behind the classic course intro tab against the same seeded server and
 * signed-in user, reusing the page address, setting path and helpers of ClassicCourseJobTest. As
 * in that test, an annotated bus receiver records background-play broadcasts, which are compared
 * with the two preference files. openWithBackgroundList is the shared step: optionally replace the
 * setting, clear the record, open a course and return the first value broadcast. The remaining
 * tests cover the retry after a failed load, how the course state gates replies, rating and
 * modules, and the links from the intro to ratings, prior courses and classmates.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.platform.course.CoursePlatformActivity;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.nd.hy.android.course.ClassicCourseJobTest.KV;
import static com.nd.hy.android.course.ClassicCourseJobTest.PAGE;
import static com.nd.hy.android.course.ClassicCourseJobTest.prefs;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.hy.android.course.ClassicCourseJobTest.titles;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the classic course intro tab rests on: which courses play in the background, what the
 * course's state lets its user do, which modules show, and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoRulesTest {
    /**
     * Key of the all-courses flag inside the ele_course_video_background_all file.
     */
    private static final String ALL = "ALL_VIDEO_BACKGROUND_OPEN_KEY";

    private JsonStoreServer server;
    private final List<Object> backgroundPlay = new ArrayList<>();
    private final Object player = new Object() {
        @ReceiveEvents(name = "com.nd.sdp.android.e-course.setBackgroundPlay")
        private void setBackgroundPlay(Boolean on) {
            backgroundPlay.add(on);
        }
    };

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/elearning-course.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
        EventBus.registerAnnotatedReceiver(player);
    }

    @After
    public void tearDown() {
        EventBus.unregisterAnnotatedReceiver(player);
        server.stop();
    }

    /**
     * For example, ("c1", "c9,c1") stores the value "c9,c1", opens the page for c1 and returns the
     * first Boolean it broadcasts. A null list leaves the setting as earlier steps left it.
     */
    private Object openWithBackgroundList(String courseId, String list) throws Exception {
        if (list != null) {
            server.put(KV, "{\"key\":\"video_background_courseid_list\",\"value\":\"" + list + "\"}");
        }
        // Cleared after the put and before the open, so a broadcast from an earlier page cannot be
        // returned.
        backgroundPlay.clear();
        AppHarness.open(PAGE + courseId);
        waitFor(() -> !backgroundPlay.isEmpty());
        return backgroundPlay.get(0);
    }

    @Test
    public void backgroundPlayIsForEveryCourseOnlyByALeadingStarAndForOneCourseOnlyByItsExactId() throws Exception {
        // A "*" after the first entry is an id like any other.
        assertEquals(Boolean.TRUE, openWithBackgroundList("c1", "c1,*"));
        // With true as the default, reading false shows the all-courses flag was written off:
        // "c1,*" does not count as a leading star.
        assertFalse(prefs("ele_course_video_background_all").getBoolean(ALL, true));
        assertTrue(prefs("ele_course_video_background_course").getBoolean("c1", false));

        // Ids are not trimmed: " c1" is not c1, and the entry kept for c1 is switched off.
        assertEquals(Boolean.FALSE, openWithBackgroundList("c1", "c9, c1"));
        // The key is present and, with true as the default, reads false, so the true entry written
        // by the previous open was overwritten rather than kept.
        assertTrue(prefs("ele_course_video_background_course").contains("c1"));
        assertFalse(prefs("ele_course_video_background_course").getBoolean("c1", true));
        // A course never listed gets no entry.
        assertEquals(Boolean.FALSE, openWithBackgroundList("c0", null));
        // c0 appears in no list here, so its key is absent, not merely false.
        assertFalse(prefs("ele_course_video_background_course").contains("c0"));

        // No such setting on the server: off for every course.
        assertTrue(prefs("ele_course_video_background_all").edit().putBoolean(ALL, true).commit());
        // Removes the setting through the stub server over HTTP; the 200 confirms the removal
        // before the page opens.
        HttpURLConnection delete = (HttpURLConnection) new URL(server.getBaseUrl() + KV).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(200, delete.getResponseCode());
        // A null list puts nothing back, so the page reads a setting that does not exist.
        assertEquals(Boolean.FALSE, openWithBackgroundList("c1", null));
        assertFalse(prefs("ele_course_video_background_all").getBoolean(ALL, true));

        // The server cannot be read: the course last read shows, and the switches stay as they were.
        assertTrue(prefs("ele_course_video_background_all").edit().putBoolean(ALL, true).commit());
        // With the server stopped every request fails, so the title wait below can pass only on
        // course data kept from earlier opens.
        server.stop();
        backgroundPlay.clear();
        final Activity offline = AppHarness.open(PAGE + "c1");
        waitFor(() -> texts(offline.getWindow().getDecorView()).contains("Safe driving"));
        // Lets pending work finish, so an empty record means no broadcast at all rather than one
        // still on its way.
        AppHarness.idle();
        assertTrue(backgroundPlay.isEmpty());
        assertTrue(prefs("ele_course_video_background_all").getBoolean(ALL, false));
    }

    @Test
    public void aCourseThatFailsToLoadSaysSoAndATapAsksAgain() throws Exception {
        Activity page = AppHarness.open(PAGE + "c404");
        final TextView state = (TextView) page.findViewById(R.id.ele_view_state);
        // Shown and clickable together means the failure view is up with its retry handler
        // attached.
        waitFor(() -> state.isShown() && state.hasOnClickListeners());
        // The refresh layout is hidden while the failure view shows.
        assertEquals(View.GONE, page.findViewById(R.id.srl_course_main_refresh).getVisibility());
        state.performClick();
        // Two GETs: one from the first open and one from the tap.
        waitFor(() -> server.getRequests("GET", "/v1/courses/c404").size() == 2);
    }

    @Test
    public void theCourseStateDecidesReplyAndRatingAndOnlyTheModulesTheCourseTurnsOnShow() throws Exception {
        // Locked behind a prior course not yet passed: no reply, no rating, and the reason names it.
        final Activity locked = AppHarness.open(PAGE + "c1");
        waitFor(() -> texts(locked.getWindow().getDecorView()).contains("Safe driving"));
        // For the locked c1 the reply check both refuses and shows a toast naming the prior
        // course.
        assertFalse(EleQaConfig.getInstance().getConditionalFilterInterface().isUserCanReply(locked));
        assertEquals("Pass Road signs first to unlock this course", ShadowToast.getTextOfLatestToast());
        assertFalse(EleEvaluationConfig.getInstance().isCanUserEvaluate());
        assertEquals(View.GONE, locked.findViewById(R.id.ll_course_available_access_count).getVisibility());

        // Open to study, in no order, with notes only.
        final Activity open = AppHarness.open(PAGE + "c0");
        waitFor(() -> texts(open.getWindow().getDecorView()).contains("Road signs"));
        // Toasts are reset so that the null check below sees only what the reply check on c0
        // produced.
        ShadowToast.reset();
        assertTrue(EleQaConfig.getInstance().getConditionalFilterInterface().isUserCanReply(open));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(EleEvaluationConfig.getInstance().isCanUserEvaluate());
        assertEquals(View.GONE, open.findViewById(R.id.fl_course_unlock).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.ll_course_appraise).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_course_available_access_count).getVisibility());
        // Only the intro and note tabs show: c0 turns neither QA nor exams on.
        assertEquals("[Introduction, CourseNoteFragment]", titles(open).toString());
        Bundle note = null;
        // Keeps the arguments of the last note fragment found; if there is none, note stays null
        // and the reads below throw.
        for (Fragment fragment : ((FragmentActivity) open).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseNoteFragment) {
                note = fragment.getArguments();
            }
        }
        // The target id is the course id joined with ":course".
        assertEquals("c0:course", note.getString("target_id"));
        assertTrue(note.getBoolean("course_study_yet"));
        assertEquals("http://auxo-course.edu.web.svc.example", note.getString("biz_url"));
    }

    @Test
    public void theIntroOpensTheRatingsTheClassmatesAndAPriorCourseStillToPass() throws Exception {
        final Activity page = AppHarness.open(PAGE + "c1");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Road signs"));
        // The tap starts a new activity, which showStarted hands back.
        page.findViewById(R.id.ll_course_rating_bar).performClick();
        Activity ratings = AppHarness.showStarted();
        assertTrue(ratings instanceof ContainerActivity);
        // The first text of the ratings screen carries the fragment name, the business type with
        // the course id, and the not-allowed state of the locked c1.
        assertEquals("EvaluationFragment\nbusiness_course c1\ncannot rate", texts(ratings.getWindow().getDecorView()).get(0));

        ViewGroup prior = (ViewGroup) page.findViewById(R.id.ll_course_unlock_prior);
        // There are two prior courses; only the first, still to pass, has a click listener, while
        // the passed one is inert.
        assertEquals(2, prior.getChildCount());
        assertFalse(prior.getChildAt(1).hasOnClickListeners());
        prior.getChildAt(0).performClick();
        final Activity next = AppHarness.showStarted();
        assertTrue(next instanceof CoursePlatformActivity);
        // The prior course is opened on the same platform activity, with its id in the "course_id"
        // extra.
        assertEquals("c0", next.getIntent().getStringExtra("course_id"));
        // The wait ends once "2" appears in c0's loaded page.
        waitFor(() -> texts(next.getWindow().getDecorView()).contains("2"));

        next.findViewById(R.id.ll_course_available_access_count).performClick();
        final Activity classmates = AppHarness.showStarted();
        assertTrue(classmates instanceof CourseUserActivity);
        // The classmates list loads asynchronously; after one name appears, the signed-in user is
        // checked to be listed too.
        waitFor(() -> texts(classmates.getWindow().getDecorView()).contains("Bob"));
        assertTrue(texts(classmates.getWindow().getDecorView()).contains("Ann"));
    }
}
