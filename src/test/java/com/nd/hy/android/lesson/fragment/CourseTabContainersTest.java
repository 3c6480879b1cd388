/*
 * Instantiates tab fragments from the StudyTabItem that their static createTabItem returns, hosts
 * them in a bare activity, and uses recorders to check the events they send. The report tab sends
 * one event carrying its course and container id. The progress tab reads the course through a
 * MethodBridge method stubbed for the test, sends one event, and sends again only when a refresh
 * event changes the progress. tearDown removes the stubbed bridge method so that it does not carry
 * into other tests.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.module_birthdaywishes.EventRecorder;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The course screen's report and progress tabs are empty containers that ask other modules, by
 * event, to fill them.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTabContainersTest {

    @After
    public void tearDown() {
        MethodBridge.unregister("com.nd.hy.android.platform.course.GetCourseInfo");
    }

    /**
     * Builds the fragment the way the tab item describes it, from its class name and arguments,
     * and commits it with commitNow so it is attached before the test starts waiting.
     */
    private static FragmentActivity show(StudyTabItem item) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = Fragment.instantiate(host, item.getFragmentClazz().getName(), item.getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /**
     * A course record for bc1 whose extra data carries the given progress percent; 20 and true are
     * passed through unchanged.
     */
    private static PlatformCourseInfo course(int progress) {
        ExtendData data = new ExtendData();
        data.put("courseInfo_progress_percent", progress);
        return new PlatformCourseInfo("bc1", 20, true, data);
    }

    @Test
    public void theReportTabAsksForTheExerciseReportOfItsCourse() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The recorder listens only to the named event, under a test component name.
        EventRecorder recorder = EventRecorder.install("test.lesson-listener", "show_course_exercise_report_tab");
        StudyTabItem item = ExerciseReportContainerFragment.createTabItem("bc1");
        // The report tab is marked to show on its own, without any user action.
        assertTrue(item.isAutoShow());
        show(item);
        await(() -> !recorder.data("show_course_exercise_report_tab").isEmpty());
        MapScriptable asked = recorder.data("show_course_exercise_report_tab").get(0);
        assertEquals("bc1", asked.get("course_id"));
        // The event carries the tab's fl_container frame id for the answering module to fill.
        assertEquals(com.nd.hy.android.lesson.R.id.fl_container, asked.get("fragment_container_id"));
    }

    @Test
    public void theProgressTabAsksAgainWhenTheProgressChanges() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        EventRecorder recorder = EventRecorder.install("test.lesson-listener", "ele_bar_business_course_barrier_list");
        final PlatformCourseInfo first = course(40);
        // The tab reads its course through this bridge method, which always returns the 40 percent
        // course.
        MethodBridge.register("com.nd.hy.android.platform.course.GetCourseInfo", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                return first;
            }
        });
        show(BarrierListContainerFragment.createTabItem("bc1"));
        // Showing the tab sends one event, carrying progress 40.
        await(() -> recorder.data("ele_bar_business_course_barrier_list").size() == 1);
        assertEquals(40, recorder.data("ele_bar_business_course_barrier_list").get(0).get("user_study_progress"));

        // A refresh with the same 40 percent must not send again, but the 75 percent refresh must,
        // so the count goes from one to two, not three.
        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", course(40));
        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", course(75));
        await(() -> recorder.data("ele_bar_business_course_barrier_list").size() == 2);
        assertEquals(75, recorder.data("ele_bar_business_course_barrier_list").get(1).get("user_study_progress"));
        // The resent event still carries the course id.
        assertEquals("bc1", recorder.data("ele_bar_business_course_barrier_list").get(1).get("business_course_id"));
    }
}
