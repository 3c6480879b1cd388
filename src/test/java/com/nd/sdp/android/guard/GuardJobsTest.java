package com.nd.sdp.android.guard;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.guard.view.activity.OptimalGuardActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The guard jobs, each run from the started program against the seeded server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {
    private static final String GUARD = "cmp://com.nd.sdp.guard.guard-component/";
    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = GuardServer.start();
        AppHarness.signOut();
        AppHarness.signIn("1000");
    }

    @After
    public void tearDown() {
        GuardServer.stop(server);
    }

    /** Opens a guard page by its address from a screen of the started program. */
    private Activity open(String page) {
        Activity from = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(from, GUARD + page);
        GuardServer.settle();
        Activity shown = AppHarness.showStarted();
        GuardServer.settle();
        Activity next = AppHarness.showStarted();
        return next != null ? next : shown;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsMyBestGuardFirst() {
        Activity home = open("guarder");

        assertTrue(String.valueOf(home), home instanceof OptimalGuardActivity);
        assertEquals("Best guard of Alice", text(home, R.id.tv_optimal_desc));
        assertEquals("1/2", text(home, R.id.tv_pages));
    }
}
