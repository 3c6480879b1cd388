/*
 * Hosts ChoiceSignFragment in a bare FragmentActivity whose intent carries a course_id, against a
 * JSON stub server seeded from elearning.json, and checks what it renders. One test reads the
 * session tabs and the query the fragment sent. The other uses a course id that fails to load,
 * taps the state view and waits for a second request.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing a session of an offline course: a tab per session with its time and place; a failed
 * load offers a retry (seed elearning.json: course oc1 with a morning and an afternoon session).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSignFragmentTest {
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
     * The course id travels in the host activity's intent, and commitNow attaches the fragment
     * synchronously so that its loading has started when the decor view is returned.
     */
    private static View show(String courseId) {
        Intent intent = new Intent(AppHarness.app(), FragmentActivity.class).putExtra("course_id", courseId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChoiceSignFragment()).commitNow();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theSessionsOfAnOfflineCourseAreItsTabs() {
        final View page = show("oc1");
        // Room 101 appears only after the sessions have loaded, so the tabs are read after it
        // shows.
        await(() -> texts(page).contains("Room 101"));
        TabLayout tabs = (TabLayout) page.findViewById(com.nd.hy.android.lesson.R.id.e_lesson_choice_sign_tl);
        // Two sessions give two tabs, and the second one must be titled Afternoon.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Afternoon", tabs.getTabAt(1).getText().toString());
        assertTrue(texts(page).contains("Choose a session"));
        // The sessions are fetched in one page with $limit=999.
        assertTrue(server.getRequests("GET", "/offline_courses/oc1/screens").get(0).query.contains("$limit=999"));
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // The id missing is expected to fail to load and show the retry text.
        final View page = show("missing");
        await(() -> texts(page).contains("Loading failed, tap to try again"));
        View state = page.findViewById(com.nd.hy.android.lesson.R.id.ele_view_state);
        // Tapping the state view retries, and exactly two logged GETs, the first load and the
        // retry, confirm it.
        state.performClick();
        await(() -> server.getRequests("GET", "/offline_courses/missing/screens").size() == 2);
    }
}
