package com.nd.ele.exercise;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.ele.exercise.view.ExerciseReportActivity;
import com.nd.ele.exercise.view.MainActivity;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exercise component's pages from the started program against seed/elearning.json: course c1
 * (chapters "Chapter 1 Numbers" with 12 questions and "Chapter 2 Empty" with none), user 1001 did
 * 10 of its 20 questions, 15 right.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/elearning.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exerciseHomeShowsAccuracyAndChaptersAndATapCreatesATagSession() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.e-exercise-course/index?course_id=c1&course_title=Algebra");
        assertTrue(page instanceof ExerciseActivity);
        waitFor(() -> "75".equals(((TextView) page.findViewById(R.id.tv_accuracy)).getText().toString()));
        assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).contains("Algebra"));
        assertEquals("20 questions in all, 10 done", ((TextView) page.findViewById(R.id.tv_has_done)).getText().toString());

        final RecyclerView chapters = (RecyclerView) page.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitFor(() -> texts(chapters).contains("Chapter 1 Numbers"));
        // The sign opens the chapter: its section shows under it.
        rowWithText(chapters, "Chapter 1 Numbers").findViewById(R.id.tv_expand).performClick();
        waitFor(() -> texts(chapters).contains("1.1 Integers"));

        // A chapter with no questions only says so.
        rowWithText(chapters, "Chapter 2 Empty").performClick();
        assertEquals("No questions here yet", ShadowToast.getTextOfLatestToast());

        rowWithText(chapters, "Chapter 1 Numbers").performClick();
        Activity start = AppHarness.showStarted();
        assertTrue(start instanceof StartExerciseActivity);
        waitFor(() -> !server.getRequests("POST", "/v1/sessions").isEmpty());
        String body = server.getRequests("POST", "/v1/sessions").get(0).body;
        assertTrue(body, body.contains("\"tag_type\":\"catalogue\"") && body.contains("\"tag_value\":\"ch1\""));
    }

    @Test
    public void aGuestOpensTheExerciseHomeWithoutAsking() throws Exception {
        StandInSettings.signOut();
        Activity page = AppHarness.open("cmp://com.nd.sdp.component.e-exercise-course/index?course_id=c1&course_title=Algebra");
        assertTrue(page instanceof ExerciseActivity);
        AppHarness.idle();
        assertTrue(server.getRequests("GET", "/tag_stats/").isEmpty());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_accuracy)).getText().toString());
    }

    @Test
    public void mainPageOpensTheReportByAddress() throws Exception {
        Activity main = AppHarness.open("cmp://com.nd.sdp.component.e-exercise-course/main");
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.btn_report).performClick();
        assertTrue(AppHarness.showStarted() instanceof ExerciseReportActivity);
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

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
