/*
 * Checks two rules behind the timetable screens by running real activities and services against a
 * JSON store server. First, the course-detail page turns numeric week, type and week-distribution
 * fields into labels. Second, the reminder services stay idle when the daily reminder preference
 * is off. setUp starts the server and signs in, and tearDown stops it and signs out, so each test
 * works with its own server instance.
 */
package com.nd.sdp.android.syllabus;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.sdp.android.syllabus.view.activity.SyllabusDetailActivity;
import com.nd.sdp.android.syllabus.view.service.RemindService;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.nd.sdp.android.ndvote.VoteTestSupport.SCHEDULE;
import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.sdp.android.syllabus.SyllabusJobsTest.prefs;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the timetable jobs: course-detail labels taken by index, and a reminder that is
 * off fetches nothing and arms no alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class SyllabusRulesTest {
    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = VoteTestSupport.startServer();
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInSettings.signOut();
    }

    /**
     * Seeds one course record for planId under the schedule path and opens the detail activity
     * with that id as its "planId" extra. It waits for the teacher name to appear, which shows the
     * record has loaded, and only then collects the page texts. The returned list therefore
     * reflects the seeded fields and not an empty page.
     */
    private List<String> detailOf(String planId, int week, int type, int weekDistribute) throws Exception {
        server.put(SCHEDULE + "/course/" + planId, "{\"name\":\"Art\",\"plan_id\":\"" + planId + "\",\"type\":" + type
                + ",\"week\":" + week + ",\"week_distribute\":" + weekDistribute + ",\"teacher_name\":\"Mr. Li\"}");
        Intent intent = new Intent(AppHarness.app(), SyllabusDetailActivity.class).putExtra("planId", planId);
        final Activity detail = Robolectric.buildActivity(SyllabusDetailActivity.class, intent).setup().get();
        await(() -> texts(detail.getWindow().getDecorView()).contains("Mr. Li"));
        return texts(detail.getWindow().getDecorView());
    }

    @Test
    public void courseDetailLabelsStayWithinTheirLists() throws Exception {
        // Week 7, type 3 and distribution 2 are expected to read as Sun, Public and Even weeks.
        List<String> sunday = detailOf("plan-sun", 7, 3, 2);
        assertTrue(sunday.contains("Sun"));
        assertTrue(sunday.contains("Public"));
        assertTrue(sunday.contains("Even weeks"));

        // past the lists: the last entry, not a crash
        List<String> past = detailOf("plan-past", 8, 9, 5);
        assertTrue(past.contains("Sun"));
        assertTrue(past.contains("Public"));
        assertTrue(past.contains("Even weeks"));

        // Zero indexes land on the first entries, Mon and Required. The distribution of -1 is only
        // required not to throw, because its label is not asserted.
        List<String> before = detailOf("plan-before", 0, 0, -1);
        assertTrue(before.contains("Mon"));
        assertTrue(before.contains("Required"));
    }

    @Test
    public void aReminderThatIsOffFetchesNothingAndArmsNoAlarm() {
        // commit writes synchronously, so both services read false as soon as they start.
        prefs().edit().putBoolean("dayRemind", false).commit();
        Robolectric.buildService(RemindService.class).create().startCommand(0, 1);
        Robolectric.buildService(StartAlarmService.class).create().startCommand(0, 1);
        // Lets queued background work finish, so an empty request list and an empty alarm queue
        // mean nothing was started, not that it has not run yet.
        VoteTestSupport.settle();
        // No POST to the course path means the services skip fetching the timetable altogether.
        assertTrue(server.getRequests("POST", SCHEDULE + "/course").isEmpty());
        AlarmManager alarms = (AlarmManager) AppHarness.app().getSystemService(Context.ALARM_SERVICE);
        // A null next alarm means neither service scheduled anything with AlarmManager.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
