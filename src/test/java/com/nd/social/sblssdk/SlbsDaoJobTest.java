/*
 * Calls each location-sharing method of SLBSDao against the seeded server and checks the request
 * each one sends, using the newest recorded request for a method and path. The slbs_baseURL
 * argument is bound after the server starts and is unbound in tearDown before the server stops.
 * The calls run in order: status, join, upload, fetch, withdraw, trace and then user, all for the
 * same room and point.
 */
package com.nd.social.sblssdk;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.CrushTestSupport;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.UserTraceList;
import com.nd.social.sblssdk.dao.SLBSDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The location-sharing calls against the server stand-in. ${slbs_baseURL} is bound by the
 * location component, which is not in this program; the test binds it to the configured lbs_url
 * with the "/" the DAO's paths need.
 */
@RunWith(RobolectricTestRunner.class)
public class SlbsDaoJobTest {

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = CrushTestSupport.startServer();
        AppHarness.idle();
        // The trailing slash is needed because the DAO appends its paths directly to this base.
        GlobalHttpConfig.bindArgument("slbs_baseURL", "https://slbs.svc.example/v0.1/");
    }

    @After
    public void tearDown() {
        // Unbinding keeps this base URL from leaking into other tests that share GlobalHttpConfig.
        GlobalHttpConfig.unBindArgument("slbs_baseURL");
        server.stop();
    }

    @Test
    public void shareStatusJoinUploadFetchWithdrawTraceAndUser() throws Exception {
        SLBSDao dao = new SLBSDao();
        LocationPoint point = new LocationPoint();
        point.setLatitude(26.08);
        point.setLongitude(119.3);

        dao.getShareStatus("room-1", "group");
        assertTrue(last("POST", "/slbs/status").body.contains("\"slbs_id\":\"room-1\""));

        ShareInfo joined = dao.joinShareLocation("room-1", "group", Arrays.asList("1001", "2001"), point, true);
        // Join is the POST to the versioned slbs path, and its final true argument becomes
        // force=true in the query.
        JsonStoreServer.Request join = last("POST", "/v0.1/slbs");
        assertEquals("force=true", join.query);
        assertTrue(join.body, join.body.contains("\"platform\":\"android\"") && join.body.contains("119.3"));
        // The users of the joined share are expected to come back in the order they were sent.
        assertEquals(Arrays.asList("1001", "2001"), joined.getUsers());

        dao.uploadShareLocation("room-1", true, point, "Fuzhou");
        assertTrue(last("PUT", "/v0.1/slbs").body.contains("\"address\":\"Fuzhou\""));

        dao.getShareLocation("room-1");
        assertTrue(last("POST", "/slbs/fetch").body.contains("room-1"));

        // Withdrawing is sent as a PATCH, and the returned info carries the withdrawn status.
        assertEquals("withdrawn", dao.exitShareLocation("room-1").getStatus());
        assertTrue(last("PATCH", "/slbs/withdraw").body.contains("\"platform\":\"android\""));

        UserTraceList trace = dao.getUserTraceList(0, 20, "room-1", "2026-12-17T00:00:00Z", "2026-12-18T00:00:00Z");
        assertEquals(1, trace.getCount());
        // An offset of 0 with a page of 20 asks for 20 items and a total count.
        assertTrue(last("GET", "/usertrace").query.contains("$limit=20&$count=true"));

        assertEquals("Ben", dao.getUserInfo("open-2001").getNickName());
    }

    /**
     * Returns the newest request for that method and path, and fails with a message if none was
     * sent.
     */
    private JsonStoreServer.Request last(String method, String path) {
        java.util.List<JsonStoreServer.Request> found = server.getRequests(method, path);
        assertTrue(method + " " + path + " not sent", !found.isEmpty());
        return found.get(found.size() - 1);
    }
}
