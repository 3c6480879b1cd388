/*
 * Calls the org SDK from worker threads against the seeded org service, covering users, nodes,
 * counts, parents, search and updates of the current user. A second test fires the tab-open event,
 * waits for the organization to be copied into the local database, and then stops the server, so
 * any later answer must come from memory or from that database. Each test starts a fresh seeded
 * server with user 1001 signed in. worker is shared with OrgRulesTest.
 */
package com.nd.social3.org;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.CrushTestSupport;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.sync.IOrgSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The org SDK (Org.getIOrgManager()) as other parts call it, from a worker thread, against the org
 * service on the server stand-in; then the copy into the local database when the org tab opens
 * (sync_on_start in the settings).
 */
@RunWith(RobolectricTestRunner.class)
public class OrgSdkJobTest {

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = CrushTestSupport.startServer();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void usersNodesCountsParentsAndProfileUpdate() throws Exception {
        final IOrgManager org = Org.getIOrgManager();
        UserInfo me = worker(() -> org.getUserInfo(1001L));
        assertEquals("Ann", me.getNickName());
        // The signature answers under each of its names.
        assertEquals("hello", me.getExtInfo().get("personal_signature"));
        assertEquals("hello", me.getExtInfo().get("uc.sdp.nd.signature"));
        // A second read is served from memory: no new request.
        int reads = server.getRequests("GET", "/users/1001").size();
        // assertSame requires the very same object, which shows the answer was served from memory.
        assertSame(me, worker(() -> org.getUserInfo(1001L)));
        assertEquals(reads, server.getRequests("GET", "/users/1001").size());

        // Offset 0 with a page of 15 returns all three children of node 10, in order.
        List<NodeInfo> children = worker(() -> org.getChildNodes(10L, 0, 15));
        assertEquals(Arrays.asList(11L, 12L, 13L), ids(children));
        assertEquals("Marketing", children.get(1).getNodeName());
        List<UserInfo> sales = worker(() -> org.getUserInfos(11L, 0, 15));
        assertEquals(3, sales.size());
        // The count call must agree with the three users the page returned.
        assertEquals(3L, (long) worker(() -> org.getUserInfoCount(11L)));
        assertEquals(3L, (long) worker(() -> org.getChildNodeCount(10L)));
        assertEquals(Arrays.asList(10L), worker(() -> org.getParentNodes(11L)));
        assertEquals("Sales", worker(() -> org.getNode(11L)).getNodeName());
        // Search sends the name as a query parameter on the node's search action.
        List<UserInfo> found = worker(() -> org.searchChildUserInfo(11L, "Ben", false, 0, 15));
        assertTrue(server.getRequests("GET", "/nodes/11/users/actions/search").get(0).query.contains("name=Ben"));
        assertEquals("Ben", found.get(0).getNickName());

        // The new nickname is sent as a PATCH on user 1001 and returned in the updated info.
        UserInfo renamed = worker(() -> org.updateCurrentNickName("Annie"));
        assertEquals("Annie", renamed.getNickName());
        assertTrue(server.getRequests("PATCH", "/users/1001").get(0).body.contains("Annie"));
        Map<String, Object> ext = new HashMap<>();
        ext.put("city", "Fuzhou");
        assertEquals("Fuzhou", worker(() -> org.updateCurrentUserExtInfo(ext)).getExtInfo().get("city"));
    }

    @Test
    public void theOrgTabSyncsTheOrganizationIntoTheDatabase() throws Exception {
        // The sync component comes from the shared OrgDagger instance, so the test watches the
        // same sync the event starts.
        final IOrgSync sync = OrgDagger.instance.getOrgCmp().getIOrgSync();
        // Opening the org tab starts the copy into the database, which is enabled by sync_on_start
        // in the settings.
        AppFactory.instance().triggerEvent(AppHarness.app(), "event_send_open_tab_activity", new MapScriptable());
        // The server is stopped only after the sync reports it has finished, so the reads below
        // cannot reach it.
        waitFor(sync::isSynchronized);

        // Served from the database now: the stored page and parents answer without the server.
        server.stop();
        final IOrgManager org = Org.getIOrgManager();
        assertEquals(Arrays.asList(11L, 12L, 13L), ids(worker(() -> org.getChildNodes(10L, 0, 15))));
        assertEquals(3, worker(() -> org.getUserInfos(11L, 0, 15)).size());
        assertEquals(Arrays.asList(10L), worker(() -> org.getParentNodes(11L)));
        // A user asked for by uid, not yet in memory, comes from the database as well.
        assertEquals("Dora Ma", worker(() -> org.getUserInfos(Arrays.asList(2002L))).get(0).getRealName());
    }

    /**
     * Each call gets a new single-thread executor, keeping it off the main thread. Future.get
     * blocks until the call is done and wraps any exception it throws in ExecutionException.
     */
    static <T> T worker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Keeps the node ids in list order so they can be compared against an expected list.
     */
    private static List<Long> ids(List<NodeInfo> nodes) {
        Long[] ids = new Long[nodes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = nodes.get(i).getNodeId();
        }
        return Arrays.asList(ids);
    }
}
