/*
 * Checks the smart-exercise plugin card against a local JSON store server. It covers whether the
 * card is shown for each business type, the counts and accuracy it displays, and what its button
 * does for an enrolled user, a pending user and a signed-out user. The plugin helper builds a
 * card, sets it as the shared host activity's content, calls onCreated and then passes course c1
 * with a business type and status code, in that order. A smart exercise counts as started only
 * when the server has recorded a POST to the sessions path.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The smart-exercise card on the course screen: shown only for exercise courses, with the
 * user's accuracy; its button needs a signed-in, enrolled user (seed elearning.json: course c1).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseExercisePluginTest {
    /**
     * The sessions endpoint on the local server; a POST here shows that a smart exercise was
     * started.
     */
    private static final String SESSIONS = "/elearning-course-exercise-api.svc.example/v1/exercise_sessions";

    private JsonStoreServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
        // The exercise API URL is set after sign-in, and the card's requests need it, so the test
        // waits for it.
        await(() -> EleExerciseConfig.getApiUrl() != null);
        // There is one host per test, and each plugin() call replaces its content view, so only
        // the latest card is attached.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInSettings.signOut();
    }

    private CourseExercisePlugin plugin(String businessType, int statusCode) {
        CourseExercisePlugin plugin = new CourseExercisePlugin(new PluginContext(host),
                new PluginEntry("course_exercise", CourseExercisePlugin.class.getName(), R.layout.e_lesson_plugin_course_exercise));
        host.setContentView(plugin.getView());
        plugin.onCreated();
        ExtendData data = new ExtendData();
        data.put("courseinfo_business_type", businessType);
        plugin.onCourseUpdate(new PlatformCourseInfo("c1", statusCode, true, data));
        return plugin;
    }

    @Test
    public void anExerciseCourseShowsTheCardAndStartsASmartExercise() {
        final CourseExercisePlugin card = plugin("exercise_course", 20);
        assertEquals(View.VISIBLE, card.getView().getVisibility());
        // "10 questions, 4 done" and the accuracy figure 30 come from the seeded data. They appear
        // only after the card's request returns.
        await(() -> texts(card.getView()).contains("10 questions, 4 done"));
        assertTrue(texts(card.getView()).contains("30"));
        card.getView().findViewById(R.id.btn_smart_exercise).performClick();
        // The session POST happens after the click rather than during it, so the test waits for
        // the server to record it.
        await(() -> !server.getRequests("POST", SESSIONS).isEmpty());

        // A teaching_course business type hides the card.
        assertEquals(View.GONE, plugin("teaching_course", 20).getView().getVisibility());
    }

    @Test
    public void theButtonAsksForEnrolmentOrSignIn() {
        // With status code 4 the button shows the approval toast instead of starting a session.
        CourseExercisePlugin waiting = plugin("exercise_course", 4);
        await(() -> texts(waiting.getView()).contains("10 questions, 4 done"));
        waiting.getView().findViewById(R.id.btn_smart_exercise).performClick();
        assertEquals("Your enrolment awaits approval", ShadowToast.getTextOfLatestToast());

        // Signing out before the card is built makes its button open the login dialog.
        StandInSettings.signOut();
        CourseExercisePlugin guest = plugin("exercise_course", 20);
        guest.getView().findViewById(R.id.btn_smart_exercise).performClick();
        // settle lets the dialog's fragment transaction run before the fragment manager is
        // queried.
        VoteTestSupport.settle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("CourseLoginDialog") != null);
        // No session was posted, because the only clicks in this test came from the pending card
        // and the guest card.
        assertTrue(server.getRequests("POST", SESSIONS).isEmpty());
    }
}
