package com.nd.ele.exercise;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.ele.exercise.view.ExerciseReportActivity;
import com.nd.ele.exercise.view.ExerciseResultActivity;
import com.nd.ele.exercise.view.MainActivity;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.findByText;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The exercise component's pages and its exercise home, from the started program against the
 * server stand-in (seed elearning.json: course c1 "Algebra").
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    static final String PAGE = "cmp://com.nd.sdp.component.e-exercise-course/";
    static final String API = "/elearning-course-exercise-api.svc.example/v1";

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
        // Without this wait, a page opened right after setUp could still find no api url.
        await(() -> EleExerciseConfig.getApiUrl() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        StandInSettings.signOut();
    }

    /**
     * Opens the home of course c1 and returns once "Chapter 1" is visible, so callers start from a
     * loaded chapter list. The accuracy numbers may still be on their way.
     */
    static Activity openHome() {
        final Activity home = AppHarness.open(PAGE + "index?course_id=c1&course_title=Algebra");
        await(() -> texts(home.getWindow().getDecorView()).contains("Chapter 1"));
        return home;
    }

    @Test
    public void theExerciseHomeShowsAccuracyAndChaptersAndStartsAChapterExercise() {
        final Activity home = openHome();
        assertTrue(home instanceof ExerciseActivity);
        // The numbers come with their own answer, after the chapters.
        await(() -> texts(home.getWindow().getDecorView()).contains("10 questions, 4 done"));
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("Algebra"));
        assertTrue(shown.contains("30"));
        assertTrue(shown.contains("10 questions, 4 done"));
        assertTrue(shown.contains("By knowledge point"));

        // open chapter 1, then its section starts an exercise on that chapter
        View chapter = (View) findByText(home.getWindow().getDecorView(), "Chapter 1").getParent();
        // Clicking tv_icon in the chapter's row, the parent of its title text, expands the
        // chapter; its sections only appear afterwards, hence the wait.
        chapter.findViewById(R.id.tv_icon).performClick();
        await(() -> texts(home.getWindow().getDecorView()).contains("Section 1.1"));
        ((View) findByText(home.getWindow().getDecorView(), "Section 1.1").getParent()).performClick();
        // Builds the activity the section click started. It returns null when nothing started,
        // which would fail the instanceof check.
        final Activity start = AppHarness.showStarted();
        assertTrue(start instanceof StartExerciseActivity);
        assertTrue(texts(start.getWindow().getDecorView()).contains("Section 1.1"));
        start.findViewById(R.id.btn_start).performClick();
        await(() -> !server.getRequests("POST", API + "/exercise_sessions").isEmpty());
        String body = server.getRequests("POST", API + "/exercise_sessions").get(0).body;
        // The session must be tagged as a catalogue exercise on the section's id from the seed,
        // not the chapter's.
        assertTrue(body, body.contains("\"tag_type\":\"catalogue\"") && body.contains("\"tag_value\":\"ch1-1\""));
    }

    @Test
    public void theSmartExerciseAndTheKnowledgeTab() {
        final Activity home = openHome();
        home.findViewById(R.id.btn_smart_exercise).performClick();
        await(() -> !server.getRequests("POST", API + "/exercise_sessions").isEmpty());
        // The smart exercise creates its session with mode smart; it is the first session request
        // of this test.
        assertTrue(server.getRequests("POST", API + "/exercise_sessions").get(0).body.contains("\"mode\":\"smart\""));

        // The knowledge tab is found by its shown text; its rows load after the click, so
        // "Fractions" is awaited.
        findByText(home.getWindow().getDecorView(), "By knowledge point").performClick();
        await(() -> texts(home.getWindow().getDecorView()).contains("Fractions"));
        ((View) findByText(home.getWindow().getDecorView(), "Fractions").getParent()).performClick();
        Activity start = AppHarness.showStarted();
        assertTrue(start instanceof StartExerciseActivity);
        assertTrue(texts(start.getWindow().getDecorView()).contains("Fractions"));
    }

    @Test
    public void theResultPagesAndTheSampleLauncherOpenByAddress() {
        // Result pages open straight by address, without the home. The session id given in the
        // address must be shown on the page.
        Activity report = AppHarness.open(PAGE + "smart_result?course_id=c1&session_id=s9&latest_time=1");
        assertTrue(report instanceof ExerciseReportActivity);
        assertTrue(texts(report.getWindow().getDecorView()).contains("s9"));

        Activity result = AppHarness.open(PAGE + "result?session_id=s7&latest_time=1&course_id=c1&tag_type=catalogue&tag_value=ch1");
        assertTrue(result instanceof ExerciseResultActivity);
        assertTrue(texts(result.getWindow().getDecorView()).contains("s7"));

        // The sample launcher page's catalogue button starts StartExerciseActivity, which
        // showStarted builds.
        Activity main = AppHarness.open(PAGE + "main");
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.btn_catalog_exercise_prepare).performClick();
        Activity tag = AppHarness.showStarted();
        assertTrue(tag instanceof StartExerciseActivity);
    }

    @Test
    public void aGuestOpensTheExerciseHomeWithoutItsNumbers() {
        // Signing out before the home opens makes the page load as a guest.
        StandInSettings.signOut();
        final Activity home = openHome();
        home.findViewById(R.id.btn_smart_exercise).performClick();
        VoteTestSupport.settle();
        assertEquals(View.GONE, home.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(server.getRequests("GET", API + "/users/").isEmpty());
    }
}
