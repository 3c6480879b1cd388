/*
 * Runs the course's chapter and knowledge tab fragments inside a bare Robolectric activity,
 * against a local JSON store server seeded from elearning.json. setUp starts the server, signs in
 * and waits until the exercise gateway URL is set, so the fragments have an address to call;
 * tearDown stops the server and signs out. The chapter test expands a chapter, checks which
 * chapter is recorded as selected, then taps a section and expects StartExerciseActivity. The
 * knowledge test taps a point that has no questions and expects a toast instead.
 */
package com.nd.hy.android.lesson.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.utils.SelectedChapterUtil;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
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
import static com.nd.app.factory.appjxtst.harness.AppHarness.findByText;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The exercise course's chapter and knowledge tabs (shown by the course screen) open an exercise
 * on what the user taps (seed elearning.json: course c1).
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseCourseTabsTest {
    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
        // The gateway URL is filled in only after sign-in, so the test waits for it before any
        // fragment makes a request.
        await(() -> EleExerciseConfig.getGatewayUrl() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        StandInSettings.signOut();
    }

    /**
     * Hosts the fragment in a fresh activity's content frame. commitNow makes its views exist when
     * this returns, and the decor view is returned so that text searches cover the whole window.
     */
    private static View show(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theChapterTabOpensAChapterAndStartsItsExercise() {
        final View tab = show(ExerciseCatalogFragment.newInstance("c1"));
        // Chapter rows arrive from the server, so the test waits for their text before it clicks.
        await(() -> texts(tab).contains("Chapter 1"));
        ((View) findByText(tab, "Chapter 1").getParent()).findViewById(com.nd.ele.exercise.R.id.tv_icon).performClick();
        await(() -> texts(tab).contains("Section 1.1"));
        // Clicking chapter 1's icon expands it to show Section 1.1 and records ch1 as the selected
        // chapter.
        assertEquals("ch1", SelectedChapterUtil.getSelectedChapter());

        MapScriptable scroll = new MapScriptable();
        scroll.put("chapter_id", "ch2");
        // A scroll request for ch2 arrives over the event bus before the section is clicked, and
        // the click below must still start the exercise.
        EventBus.post("com.nd.hy.android.platform.course.ListViewScrollToPosition", scroll);

        ((View) findByText(tab, "Section 1.1").getParent()).performClick();
        assertTrue(AppHarness.showStarted() instanceof StartExerciseActivity);
    }

    @Test
    public void theKnowledgeTabIsItsOwnFragmentAndRefusesEmptyPoints() {
        Fragment knowledge = ExerciseKnowledgeFragment.newInstance("c1");
        assertTrue(knowledge instanceof ExerciseKnowledgeFragment);
        final View tab = show(knowledge);
        await(() -> texts(tab).contains("Equations"));
        ((View) findByText(tab, "Equations").getParent()).performClick();
        // A point with no questions shows this toast rather than opening an exercise.
        assertEquals("No questions here yet", ShadowToast.getTextOfLatestToast());
    }
}
