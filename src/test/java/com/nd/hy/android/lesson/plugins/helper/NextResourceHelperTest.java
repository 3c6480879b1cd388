package com.nd.hy.android.lesson.plugins.helper;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The players' next/previous resource across the catalog of the open course page: within a
 * lesson, then into the next (or previous) lesson and chapter, loading that lesson's resources
 * when the catalog does not hold them (seed elearning-lesson.json: course bc1, chapter 1 with
 * lesson L1 (r1, r2), chapter 2 with lesson L2, whose resources r3 and r4 the gateway gives).
 */
@RunWith(RobolectricTestRunner.class)
public class NextResourceHelperTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/elearning-lesson.json");
        AppHarness.signIn("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nextAndPreviousCrossLessonsAndLoadWhatIsMissing() throws Exception {
        AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=bc1");
        waitFor(() -> MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog") != null
                && MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo") != null);
        PlatformCourseInfo course = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");

        assertEquals("r2", NextResourceHelper.findNextResource(new PlatformResource("L1", "r1"), course).getResourceId());
        assertEquals(0, server.getRequests("GET", "/lessons/").size());

        // past the end of lesson 1: lesson 2's resources are loaded, and its first one is next
        assertEquals("r3", NextResourceHelper.findNextResource(new PlatformResource("L1", "r2"), course).getResourceId());
        assertEquals(1, server.getRequests("GET", "/business_courses/bc1/lessons/L2/resources").size());

        assertEquals("r2", NextResourceHelper.findLastResource(new PlatformResource("L2", "r3"), course).getResourceId());
        assertEquals("r3", NextResourceHelper.findLastResource(new PlatformResource("L2", "r4"), course).getResourceId());
        assertNull(NextResourceHelper.findNextResource(new PlatformResource("L2", "r4"), course));
        assertNull(NextResourceHelper.findLastResource(new PlatformResource("L1", "r1"), course));
    }
}
