package com.nd.hy.android.lesson.plugins.helper;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The players' next/previous resource across the course catalog: within a lesson, then into the
 * next (or previous) lesson, loading that lesson's resources when they are not there yet (seed
 * elearning.json: lesson L2 of course bc1 has r3 and r4).
 */
@RunWith(RobolectricTestRunner.class)
public class NextResourceHelperTest {
    private static final String GET_CATALOG = "com.nd.hy.android.platform.course.GetCatalog";

    private JsonStoreServer server;
    private final PlatformCourseInfo course = new PlatformCourseInfo("bc1", 20, true, null);

    @Before
    public void setUp() throws Exception {
        server = JsonStoreServer.start(new File("src/test/resources/seed/elearning.json").getAbsolutePath());
        VoteTestSupport.signIn();
        final PlatformChapterTree tree = new PlatformChapterTree();
        TreeNode chapter = new TreeNode("chapter 1");
        tree.getRootNode().getChildNodes().add(chapter);
        tree.addLesson(chapter, new PlatformLessonVo("L1", "Lesson 1"));
        tree.setResourcesList("L1", Arrays.asList(new PlatformResourceVo("r1", "Video 1"), new PlatformResourceVo("r2", "Video 2")), true);
        tree.addLesson(chapter, new PlatformLessonVo("L2", "Lesson 2"));
        tree.refreshData();
        MethodBridge.register(GET_CATALOG, new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                return tree;
            }
        });
    }

    @After
    public void tearDown() {
        MethodBridge.unregister(GET_CATALOG);
        server.stop();
        StandInSettings.signOut();
    }

    @Test
    public void nextAndPreviousCrossLessonsAndLoadWhatIsMissing() {
        assertEquals("r2", NextResourceHelper.findNextResource(new PlatformResource("L1", "r1"), course).getResourceId());
        assertEquals(0, server.getRequests("GET", "/lessons/").size());

        // past the end of lesson 1: lesson 2's resources are loaded, and its first one is next
        assertEquals("r3", NextResourceHelper.findNextResource(new PlatformResource("L1", "r2"), course).getResourceId());
        assertEquals(1, server.getRequests("GET", "/lessons/L2/resources").size());

        assertEquals("r2", NextResourceHelper.findLastResource(new PlatformResource("L2", "r3"), course).getResourceId());
        assertEquals("r3", NextResourceHelper.findLastResource(new PlatformResource("L2", "r4"), course).getResourceId());
        assertNull(NextResourceHelper.findNextResource(new PlatformResource("L2", "r4"), course));
        assertNull(NextResourceHelper.findLastResource(new PlatformResource("L1", "r1"), course));
    }
}
