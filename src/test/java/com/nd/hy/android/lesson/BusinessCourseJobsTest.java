/*
 * Drives the business-course component in a Robolectric run against a stub server seeded from
 * elearning-lesson.json, with a user signed in before each test. Tests open component pages by cmp
 * address and observe them three ways: the texts and views of the started activity, the requests
 * the server logged, and the events captured by EventRecorder instances installed for other
 * components. Steps between components go through MethodBridge calls and EventBus posts, which the
 * tests send themselves in place of the course platform. The static helpers filter recorded fill
 * events by course and search view trees for RecyclerViews and for the first ViewPager.
 */
package com.nd.hy.android.lesson;

import com.nd.module_birthdaywishes.EventRecorder;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.fragment.ExerciseCatalogFragment;
import com.nd.hy.android.lesson.fragment.ExerciseKnowledgeFragment;
import com.nd.hy.android.platform.course.CoursePlatformActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;

/**
 * The business-course component from the started program against seed/elearning-lesson.json: its course
 * page on the course platform, the report and progress tabs asking other components to fill them,
 * and the exercise-course chapter and knowledge tabs opening an exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCourseJobsTest {

    /**
     * The seeded server, started fresh for each test and stopped after it.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/elearning-lesson.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coursePageShowsTheReportAndProgressTabsWhichAskToBeFilled() throws Exception {
        // Records the two named events under a test component, so the test can read what the
        // course page asked other components to do.
        EventRecorder others = EventRecorder.install("com.nd.sdp.component.test-fillers",
                "show_course_exercise_report_tab", "ele_bar_business_course_barrier_list");
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=bc1");
        assertTrue(page instanceof CoursePlatformActivity);
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Exercise report") && shown.contains("Progress"));
        // There is exactly one report request, and it carries the course id and the id of the
        // container the other component should fill.
        assertEquals(1, others.data("show_course_exercise_report_tab").size());
        MapScriptable report = others.data("show_course_exercise_report_tab").get(0);
        assertEquals("bc1", report.get("course_id"));
        assertEquals(R.id.fl_container, report.get("fragment_container_id"));
        findPager(page.getWindow().getDecorView()).setCurrentItem(2); // Progress, after the intro
        AppHarness.idle();

        // The platform loads the course when it opens: progress asks with the course's progress,
        // and after a refresh after progress asks again only when the progress changed.
        List<MapScriptable> barrier = ofCourse(others.data("ele_bar_business_course_barrier_list"), "bc1");
        assertEquals(1, barrier.size());
        // A refresh with unchanged progress adds no event, so the count stays at 1.
        MethodBridge.call("com.nd.hy.android.platform.course.RefreshAfterProgress");
        AppHarness.idle();
        assertEquals(1, ofCourse(others.data("ele_bar_business_course_barrier_list"), "bc1").size());
        // Raises the progress on the server to 55, so the next refresh should produce another
        // event.
        server.put("/business-course-gateway.svc.example/v1/business_courses/bc1",
                "{\"business_course_id\": \"bc1\", \"business_type\": \"teaching_course\", \"progress_percent\": 55}");
        MethodBridge.call("com.nd.hy.android.platform.course.RefreshAfterProgress");
        AppHarness.idle();
        barrier = ofCourse(others.data("ele_bar_business_course_barrier_list"), "bc1");
        // The last event carries the new 55, while the first kept the seeded 40.
        assertEquals(55, barrier.get(barrier.size() - 1).get("user_study_progress"));
        assertEquals(40, barrier.get(0).get("user_study_progress"));
        assertEquals("bc1", barrier.get(0).get("business_course_id"));
    }

    @Test
    public void exerciseCourseTabsListChaptersAndKnowledgeAndOpenAnExercise() throws Exception {
        // Captures events addressed to the exam player; the "page" entries hold the address it is
        // asked to open.
        EventRecorder player = EventRecorder.install("com.nd.sdp.component.elearning-exam-player");
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=bc2");
        Bundle args = new Bundle();
        args.putString("course_id", "c1");
        // Adds the chapter tab through the bridge with arguments naming course c1.
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", ExerciseCatalogFragment.class, args);
        // newInstance returns exactly ExerciseKnowledgeFragment, not a subclass.
        assertEquals(ExerciseKnowledgeFragment.class, ExerciseKnowledgeFragment.newInstance("c1").getClass());
        // The knowledge tab gets the arguments newInstance builds for c1.
        MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", ExerciseKnowledgeFragment.class,
                ExerciseKnowledgeFragment.newInstance("c1").getArguments());
        final ViewPager pager = findPager(page.getWindow().getDecorView());
        // Each wait confirms that the selected tab has loaded its content before the next step.
        pager.setCurrentItem(4);
        waitFor(() -> texts(pager).contains("Prime numbers"));
        pager.setCurrentItem(3);
        waitFor(() -> texts(pager).contains("Chapter 1 Numbers"));

        // Keeps the last list in the pager whose texts include the chapter; if none matches,
        // chapters stays null and the loop below throws.
        RecyclerView chapters = null;
        for (RecyclerView list : lists(pager)) {
            if (texts(list).contains("Chapter 1 Numbers")) {
                chapters = list;
            }
        }
        // Only child rows already laid out are visited, and every row showing the chapter title is
        // clicked.
        for (int i = 0; i < chapters.getChildCount(); i++) {
            if (texts(chapters.getChildAt(i)).contains("Chapter 1 Numbers")) {
                chapters.getChildAt(i).performClick();
            }
        }
        Activity start = AppHarness.showStarted();
        assertTrue(start instanceof StartExerciseActivity);
        // The start button leads to a player request whose address carries a session id and c1.
        start.findViewById(com.nd.ele.exercise.R.id.btn_start).performClick();
        waitFor(() -> !player.data("page").isEmpty());
        String address = (String) player.data("page").get(0).get("address");
        assertTrue(address, address.startsWith("cmp://com.nd.sdp.component.elearning-exam-player/exercise_play?session_id=")
                && address.contains("&course_id=c1"));
    }

    @Test
    public void otherComponentsEventsReachTheCourseTabsOnTheBus() throws Exception {
        // The receiver is registered on the bus directly; the event is triggered through
        // AppFactory, so hearing it shows the two are connected.
        final List<Object> heard = new ArrayList<>();
        Object tab = new Object() {
            @com.nd.hy.android.commons.bus.ann.ReceiveEvents(name = "notify_course_component_update")
            private void update(MapScriptable data) {
                heard.add(data.get("course_id"));
            }
        };
        EventBus.registerAnnotatedReceiver(tab);
        MapScriptable data = new MapScriptable();
        data.put("course_id", "bc1");
        AppFactory.instance().triggerEvent(AppHarness.app(), "notify_course_component_update", data);
        AppHarness.idle();
        // Unregistered before asserting, so a failing assert cannot leave the receiver attached
        // for later tests.
        EventBus.unregisterAnnotatedReceiver(tab);
        // The triggered event reaches the bus receiver exactly once, carrying the course id it was
        // sent with.
        assertEquals(1, heard.size());
        assertEquals("bc1", heard.get(0));
    }

    @Test
    public void choosingAnOfflineSessionShowsEachSessionAndRetriesAFailedLoad() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/choice_sign?course_id=oc1");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Room 101"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Choose a session") && shown.contains("Morning session")
                && shown.contains("Evening session") && shown.contains("2026-01-10 09:00 - 2026-01-10 12:00"));
        // The state view is hidden once the sessions are shown.
        assertEquals(View.GONE, page.findViewById(R.id.ele_view_state).getVisibility());

        // A course the server does not hold fails; a tap on the failure asks again.
        final Activity missing = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/choice_sign?course_id=oc9");
        final TextView state = (TextView) missing.findViewById(R.id.ele_view_state);
        // Waiting for exactly one request together with a clickable failure view makes the second
        // request below clearly come from the tap.
        waitFor(() -> server.getRequests("GET", "/offline_courses/oc9/screens").size() == 1
                && state.getVisibility() == View.VISIBLE && state.hasOnClickListeners());
        state.performClick();
        // The count reaching 2 proves the tap asked again.
        waitFor(() -> server.getRequests("GET", "/offline_courses/oc9/screens").size() == 2);
    }

    @Test
    public void evaluationShowsItsRulesAndAnswersInANewSession() throws Exception {
        EventRecorder player = EventRecorder.install("com.nd.sdp.component.elearning-exam-player");
        // The evaluation page takes every id it needs as a query parameter.
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/evaluation"
                + "?business_course_id=bc1&resource_id=res1&resource_type=evaluation&lesson_id=l1&knowledge_id=k1");
        final TextView status = (TextView) page.findViewById(R.id.tv_result_status);
        // The status text is set only after the evaluation has loaded.
        waitFor(() -> "Not answered yet".equals(status.getText().toString()));
        assertEquals("Quick quiz: fractions", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String rules = ((TextView) page.findViewById(R.id.tv_paper_info)).getText().toString();
        // Only the start and end of the rules line are fixed; the middle is not checked.
        assertTrue(rules, rules.startsWith("10 questions · 8 right") && rules.endsWith(" · 15 minutes"));
        // The analysis button stays hidden while nothing has been answered.
        assertEquals(View.GONE, page.findViewById(R.id.btn_analyse).getVisibility());

        page.findViewById(R.id.btn_response).performClick();
        waitFor(() -> !player.data("page").isEmpty());
        // The first POST to the session endpoint carries paper id p1 in its body.
        String body = server.getRequests("POST", "/v1/exams/ex1/user_exam_sessions").get(0).body;
        assertTrue(body, body.contains("\"paper_id\":\"p1\""));
        String address = (String) player.data("page").get(0).get("address");
        // The player address must end with the type and delay parameters.
        assertTrue(address, address.startsWith("cmp://com.nd.sdp.component.elearning-exam-player/evaluation?session_id=")
                && address.endsWith("&type=2&delay_time=2000"));
    }

    @Test
    public void exerciseCardShowsForAnExerciseCourseAndStartsASmartExerciseOnceEnrolled() throws Exception {
        EventRecorder player = EventRecorder.install("com.nd.sdp.component.elearning-exam-player");
        final Activity page = AppHarness.open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=c1");
        // The visibility checked is that of the button's grandparent, the card around it.
        final View card = page.findViewById(R.id.btn_smart_exercise);
        assertEquals(View.GONE, ((View) card.getParent().getParent()).getVisibility());

        // A refresh event built by hand in place of the platform: business type exercise_course,
        // progress 0, and 10 and false as the second and third constructor arguments.
        ExtendData data = new ExtendData();
        data.put("courseinfo_business_type", "exercise_course");
        data.put("courseInfo_progress_percent", 0);
        PlatformCourseInfo info = new PlatformCourseInfo("c1", 10, false, data);
        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", info);
        // Once the accuracy text reads "75", the card has been filled and is shown.
        waitFor(() -> "75".equals(((TextView) page.findViewById(R.id.tv_accuracy)).getText().toString()));
        assertEquals(View.VISIBLE, ((View) card.getParent().getParent()).getVisibility());

        // Not yet joined: the card says so and asks for no session.
        card.performClick();
        AppHarness.idle();
        assertEquals("Enrol in the course first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No exercise session was requested.
        assertTrue(server.getRequests("POST", "/v1/exercise_sessions").isEmpty());

        // With STATUS_CODE_CAN_LEARN and true, the same tap now reaches the player.
        info = new PlatformCourseInfo("c1", BundleKey.STATUS_CODE_CAN_LEARN, true, data);
        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", info);
        AppHarness.idle();
        card.performClick();
        waitFor(() -> !player.data("page").isEmpty());
        assertTrue((String) player.data("page").get(0).get("address"),
                ((String) player.data("page").get(0).get("address")).contains("&course_id=c1"));

        // The same data object is changed and the same info is reposted; a teaching_course hides
        // the card again.
        data.put("courseinfo_business_type", "teaching_course");
        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", info);
        AppHarness.idle();
        assertEquals(View.GONE, ((View) card.getParent().getParent()).getVisibility());
    }

    /** The fill events of this test's course (pages of earlier tests stay open). */
    static List<MapScriptable> ofCourse(List<MapScriptable> events, String courseId) {
        // Keeps, in recorded order, the events whose business_course_id equals courseId; calling
        // equals on courseId means an event without the key is simply skipped.
        List<MapScriptable> out = new ArrayList<>();
        for (MapScriptable event : events) {
            if (courseId.equals(event.get("business_course_id"))) {
                out.add(event);
            }
        }
        return out;
    }

    /**
     * Collects RecyclerViews depth-first, without searching inside a RecyclerView for nested ones.
     */
    static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Pre-order search that returns the first ViewPager, possibly the root itself, or null if
     * there is none.
     */
    static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
