/*
 * Drives a NetApi through each barrier call against a JsonStoreServer seeded from
 * seed/social.json, checking the parsed answers and the paths, bodies and queries the server
 * recorded. setUp starts a fresh server and tearDown stops it, so the recorded requests seen by
 * the test come from that test alone.
 */
package com.nd.sdp.android.gaming;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.gaming.model.remote.NetApi;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The barrier calls against the server stand-in, built on the configured host (which ends with
 * "/") with one "/" before each path.
 */
@RunWith(RobolectricTestRunner.class)
public class GamingNetApiJobTest {

    /**
     * Prefix of the recorded request paths; each expected path is this prefix plus a route that
     * starts with "/", so a doubled slash at the join fails the equality checks.
     */
    private static final String HOST = "/gaming-test-api.edu.web.svc.example";

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/social.json");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void progressCommitRankScoreJoinAndLists() throws Exception {
        NetApi<String> api = new NetApi<>();
        assertEquals(3, api.getUserBarrierProgress("p1").getPassedCount());
        // getRequests filters by method and a path fragment; index 0 is the progress request just
        // made, whose full path must be the prefix plus the versioned route.
        assertEquals(HOST + "/v1/user/barrier_projects/p1", server.getRequests("GET", "barrier_projects/p1").get(0).path);

        BarrierResultRequest request = new BarrierResultRequest();
        request.barrierId = "b4";
        request.answers = Arrays.asList("A", "C");
        api.commitBarrierResultRequest(request);
        // Matching on the "/commit_answer" fragment finds the commit request whatever barrier id
        // is in its path.
        JsonStoreServer.Request commit = server.getRequests("POST", "/commit_answer").get(0);
        assertEquals(HOST + "/v1/barriers/b4/actions/commit_answer", commit.path);
        // The body is given as the message so a failure shows what was sent; the answers must
        // appear in the order they were set.
        assertTrue(commit.body, commit.body.contains("\"answers\":[\"A\",\"C\"]"));

        assertTrue(api.isFrontRank("b4"));
        assertEquals(2001L, api.getUserBarrierRankingList("b4").getItems().get(0).getUserId());
        assertEquals(95.0, api.getUserBarrierLastScore("b4").getBestScore(), 0);
        api.addMyBarrierProject("p1");
        assertEquals(1, server.getRequests("POST", "/v1/user/barrier_projects/p1").size());
        assertEquals("Maths", api.getMyBarrierList(1, 20, 7L).getItems().get(0).getTitle());
        // The two empty strings leave those filters blank, and 7L is the app id that the next
        // check expects in the query as app_id=7.
        assertEquals(2, api.getAllBarrierList("c1", "", 1, 20, "", true, 7L).getCount());
        assertTrue(server.getRequests("GET", "/v1/barrier_projects").get(0).query.contains("app_id=7"));
    }
}
