/*
 * Checks the calls the org SDK refuses and its edge answers against the seeded org service. Calls
 * run on a worker thread through OrgSdkJobTest.worker, so a refusal arrives wrapped in
 * ExecutionException. The one exception is the main-thread check, which throws OrgException
 * directly. Node 10 has children 11, 12 and 13, and node 13 has none.
 */
package com.nd.social3.org;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.CrushTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

import static com.nd.social3.org.OrgSdkJobTest.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The org SDK's rules: a leaf node counts no children, the calls refuse the main thread and a page
 * that does not start on a page boundary, and a node the server does not hold is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgRulesTest {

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
    public void aLeafNodeHasNoChildNodes() throws Exception {
        // Node 13 is a leaf and counts 0, while its parent node 10 counts its 3 children.
        assertEquals(0L, (long) worker(() -> Org.getIOrgManager().getChildNodeCount(13L)));
        assertEquals(3L, (long) worker(() -> Org.getIOrgManager().getChildNodeCount(10L)));
    }

    @Test
    public void refusedCalls() throws Exception {
        try {
            // Robolectric runs the test on the main thread, so this call fails at once without
            // reaching the server.
            Org.getIOrgManager().getNode(11L);
            fail("the main thread was let through");
        } catch (OrgException e) {
            assertEquals("illegal thread!!!", e.getMessage());
        }
        // Offset 5 does not start a page of 15, so the call is refused.
        assertRefused("unstable offset!!!", () -> Org.getIOrgManager().getUserInfos(11L, 5, 15));
        assertRefused("illegal node id!!!", () -> Org.getIOrgManager().getChildNodes(0L, 0, 15));
        assertRefused("illegal uid!!!", () -> Org.getIOrgManager().getUserInfo(-1L));
        try {
            // Node 99 is not in the seed, so the server's 404 comes back as a DaoException.
            worker(() -> Org.getIOrgManager().getNode(99L));
            fail("a missing node was answered");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof DaoException);
            assertEquals(404, ((DaoException) e.getCause()).getStatus().getCode());
        }
    }

    /**
     * Runs the call on a worker so the thread check passes, then expects an OrgException carrying
     * exactly the given message.
     */
    private static void assertRefused(String message, java.util.concurrent.Callable<?> call) throws Exception {
        try {
            worker(call);
            fail("not refused: " + message);
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof OrgException);
            assertEquals(message, e.getCause().getMessage());
        }
    }
}
