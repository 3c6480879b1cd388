/*
 * Drives the business-course page, opened by address through the app harness, against a seeded
 * JSON stub server, and asserts on visible texts, the pager's tab titles and the requests the
 * server logged. setUp signs a user in and puts an Answers component straight into the component
 * manager's private map by reflection. It then registers that component for the lecturer-list and
 * note-class events, so the intro tab receives a lecturer view and the NoteTab class. Each test
 * opens a course and waits for its title. Some tests then rewrite the stored course with
 * server.put, or wait for a live's end time to pass, to see the page reload and its tabs change.
 */
package com.nd.hy.android.lesson;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.nd.hy.android.lesson.BusinessCourseJobsTest.findPager;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business-course intro tab on the course page from the started program, against
 * seed/elearning-lessoninfo.json: what it shows, the tabs it switches by the course's type, and
 * the enrolment of a user who opens a course at status 10.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseIntroTest {
    /**
     * Page address; openAndWait appends the course id to it.
     */
    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";
    /**
     * Storage path prefix of business-course records in the stub server, used with server.put to
     * replace a course's JSON mid-test.
     */
    private static final String COURSES = "/business-course-gateway.svc.example/v1/business_courses/";

    private JsonStoreServer server;

    /** The note component's tab. */
    public static class NoteTab extends Fragment {
    }

    /** The lecturer and note components: they answer the intro tab's sync events. */
    public static class Answers extends ComponentBase {
        /**
         * Nothing to prepare; the component only answers events.
         */
        @Override
        public void onInit() {
        }

        /**
         * The lecturer-list event gets a TextView holding a fixed line that the tests wait for.
         * Any other event is answered with NoteTab's class name, so the note event registered in
         * setUp yields a tab titled NoteTab.
         */
        @Override
        protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
            MapScriptable answer = new MapScriptable();
            if ("onGetLectureListView2".equals(eventName)) {
                TextView lecturers = new TextView(context);
                lecturers.setText("Lecturer: Ms Li");
                answer.put("lecturersView", lecturers);
            } else {
                answer.put("class_name", NoteTab.class.getName());
            }
            return answer;
        }
    }

    /**
     * Order matters: the server and sign-in come before idling, and the component is planted and
     * registered before any test opens a page.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = AppHarness.startServer("seed/elearning-lessoninfo.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
        Answers answers = new Answers();
        // The map key and the registerEvent target below are this namespace and name joined with a
        // dot.
        answers.setComponentInfo(AppHarness.app(), "com.nd.sdp.component", "test-answers");
        // The factory's component manager and its component map are private fields, so reflection
        // is used to add the component without any component configuration.
        Field manager = AppFactory.class.getDeclaredField("mComponentManager");
        manager.setAccessible(true);
        Field components = ComponentManager.class.getDeclaredField("mComponents");
        components.setAccessible(true);
        ((Map<String, ComponentBase>) components.get(manager.get(AppFactory.instance())))
                .put("com.nd.sdp.component.test-answers", answers);
        // Each event is routed to a receiver method of the same name on the planted component.
        for (String event : new String[]{"onGetLectureListView2", "event_request_new_note_class"}) {
            AppFactory.instance().registerEvent(AppHarness.app(), event, "com.nd.sdp.component.test-answers", event, true);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only once the page's text tree contains the title, which shows that the course
     * answer has been rendered; the extra idle lets UI work posted after that settle.
     */
    private static Activity openAndWait(String courseId, final String title) throws Exception {
        final Activity page = AppHarness.open(COURSE + courseId);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(title));
        AppHarness.idle();
        return page;
    }

    /**
     * Titles of every page in the first pager found in the window, in pager order; String.valueOf
     * turns a null title into the text null.
     */
    private static List<String> tabs(Activity page) {
        PagerAdapter adapter = findPager(page.getWindow().getDecorView()).getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return tabs;
    }

    @Test
    public void introShowsTheCourseSwitchesTabsByTypeAndEnrolsAtStatus10() throws Exception {
        Activity page = openAndWait("bc1", "Fractions for beginners");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Lecturer: Ms Li"));
        List<String> shown = texts(page.getWindow().getDecorView());
        // The resource summary is a single text with a line break, while the rating, the two
        // counts and the audience line must each appear as a separate text.
        assertTrue(shown.toString(), shown.contains("3 videos\n2 exercises") && shown.contains("4.5")
                && shown.contains("12") && shown.contains("30") && shown.contains("Year 4 pupils"));
        WebView description = (WebView) page.findViewById(R.id.wv_course_info);
        // The description is loaded as HTML data, so the WebView's last loaded data is read
        // through its Robolectric shadow.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Halves"));
        List<String> tabs = tabs(page);
        // The intro tab comes first; the other tabs are checked by presence, not by position.
        assertEquals("Introduction", tabs.get(0));
        assertTrue(tabs.toString(), tabs.contains("CourseChapterFragment") && tabs.contains("CourseKnowledgeFragment")
                && tabs.contains("CourseExamFragment") && tabs.contains("NoteTab")
                && !tabs.contains("ExerciseCatalogFragment"));

        // Tapping the rating bar starts the evaluation container activity, with the course id
        // passed as target_id.
        page.findViewById(R.id.ll_course_rating_bar).performClick();
        Activity rating = AppHarness.showStarted();
        assertTrue(rating instanceof ContainerActivity);
        assertEquals("bc1", rating.getIntent().getStringExtra("target_id"));

        // For bcx the exercise catalogue and knowledge tabs are expected instead of the chapter
        // and knowledge tabs, along with an empty-content message.
        Activity exercise = openAndWait("bcx", "Times tables drill");
        tabs = tabs(exercise);
        assertTrue(tabs.toString(), tabs.contains("ExerciseCatalogFragment") && tabs.contains("ExerciseKnowledgeFragment")
                && !tabs.contains("CourseChapterFragment") && !tabs.contains("CourseKnowledgeFragment"));
        assertTrue(texts(exercise.getWindow().getDecorView()).contains("No study content yet"));

        // Status 10 and not enrolled: the user is enrolled, then the course is asked again with the
        // enrolment checked (the server then has the user enrolled).
        Activity open = openAndWait("bce", "Open course");
        // The stored course is replaced only after the enrolment POST has been seen, so the later
        // re-request reads it with is_accessed true.
        waitFor(() -> !server.getRequests("POST", "/v1/business_courses/bce/users").isEmpty());
        server.put(COURSES + "bce", "{\"business_course_id\":\"bce\",\"title\":\"Open course\","
                + "\"business_type\":\"teaching_course\",\"status_code\":10,\"is_accessed\":true}");
        JsonStoreServer.Request enrol = server.getRequests("POST", "/v1/business_courses/bce/users").get(0);
        // Enrolment goes to the course service prefix, not the gateway prefix used when reading
        // courses.
        assertTrue(enrol.path, enrol.path.startsWith("/business-course-service.svc.example/"));
        assertTrue(enrol.body, enrol.body.contains("\"user_id\":\"1001\""));
        // The re-request is told apart from the first load by enroll_change=true in its query;
        // requests with a null query are skipped.
        waitFor(() -> {
            for (JsonStoreServer.Request r : server.getRequests("GET", "/v1/business_courses/bce")) {
                if (r.query != null && r.query.contains("enroll_change=true")) {
                    return true;
                }
            }
            return false;
        });
        // The access-count view opens the classmates list, where the enrolled user's id should
        // appear.
        open.findViewById(R.id.ll_course_available_access_count).performClick();
        final Activity classmates = AppHarness.showStarted();
        assertTrue(classmates instanceof CourseUserActivity);
        waitFor(() -> texts(classmates.getWindow().getDecorView()).contains("1001"));
    }

    @Test
    public void onlyAnUnenrolledUserOfAStatus10CourseIsEnrolled() throws Exception {
        // Both courses are opened in turn, and the assertion covers any POST whose path matches
        // /users, so neither page may enrol the user.
        openAndWait("bcin", "Joined course");
        openAndWait("bcno", "Closed course");
        assertTrue(server.getRequests("POST", "/users").isEmpty());
    }

    @Test
    public void offlineCourseShowsItsPlaceAndTheScreeningsTabOnlyWithRoomsLeft() throws Exception {
        Activity page = openAndWait("oc1", "Workshop");
        // The screenings tab appears only after a later answer, so the test waits for it instead
        // of reading it at once.
        waitFor(() -> tabs(page).contains("ScreeningsListFragment"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Room 101") && shown.contains("Time not set yet"));
        assertFalse(tabs(page).contains("CourseChapterFragment") || tabs(page).contains("CourseExamFragment"));
        // The resource summary row is hidden for an offline course.
        assertEquals(View.GONE, page.findViewById(R.id.ll_course_resource).getVisibility());

        Activity full = openAndWait("oc2", "Full workshop");
        // The tab removal can only be checked after the offline-course GET for oc2 has been
        // logged, since the test expects that answer to report no rooms left.
        waitFor(() -> !server.getRequests("GET", "/v1/offline_courses/oc2").isEmpty());
        // The screenings tab goes once the answer (no rooms left) is read.
        waitFor(() -> !tabs(full).contains("ScreeningsListFragment"));
        assertTrue(texts(full.getWindow().getDecorView()).contains("Place not set yet"));
    }

    @Test
    public void reloadedAsAnotherTypeTheCourseLosesTheOldTypesTabsAndAnUnsetNoteTab() throws Exception {
        Activity page = openAndWait("bc1", "Fractions for beginners");
        assertTrue(tabs(page).contains("NoteTab"));
        server.put(COURSES + "bc1", "{\"business_course_id\":\"bc1\",\"title\":\"Fractions drill\","
                + "\"business_type\":\"exercise_course\",\"status_code\":20,\"is_accessed\":true}");
        // The stored course has just been rewritten as an exercise course; calling the intro
        // fragment's requestData through MethodBridge reloads it without reopening the page.
        MethodBridge.call("com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Fractions drill"));
        AppHarness.idle();
        List<String> tabs = tabs(page);
        assertTrue(tabs.toString(), tabs.contains("ExerciseCatalogFragment") && !tabs.contains("CourseChapterFragment")
                && !tabs.contains("NoteTab"));
        // The appraisal entry is hidden once the course has become an exercise course.
        assertEquals(View.GONE, page.findViewById(R.id.ll_course_appraise_access).getVisibility());
    }

    @Test
    public void aCourseReloadsWhenItsAdjacentLiveEnds() throws Exception {
        // The live's end is set three seconds ahead and formatted with milliseconds and a zone
        // offset.
        long endMillis = System.currentTimeMillis() + 3000;
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US)
                .format(new java.util.Date(endMillis));
        server.put(COURSES + "bclive", "{\"business_course_id\":\"bclive\",\"title\":\"Live maths\","
                + "\"business_type\":\"live_course\",\"status_code\":20,\"is_accessed\":true,"
                + "\"adjacent_live\":{\"resource_data\":{\"live_end_time\":\"" + end + "\"}}}");
        openAndWait("bclive", "Live maths");
        AppHarness.idle();
        // The GETs are counted after the page has settled, then the test waits for exactly one
        // more, which the page should send once the live has ended.
        int opened = server.getRequests("GET", "/v1/business_courses/bclive").size();
        waitFor(() -> server.getRequests("GET", "/v1/business_courses/bclive").size() == opened + 1);
        // The reload must not come early: if the page opens at time t with the end at t+3000 ms,
        // the extra GET is accepted only at or after t+3000.
        assertTrue(System.currentTimeMillis() >= endMillis);
    }
}
