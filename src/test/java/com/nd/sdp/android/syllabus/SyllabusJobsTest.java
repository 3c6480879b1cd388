/*
 * Robolectric tests for the timetable component, each run with a new JsonStoreServer loaded from
 * the vote seed and a signed-in user, opening pages under PAGE through AppHarness. The helpers
 * find the week spinner in a view tree and read the component's sdp_syllabus preferences. In those
 * preferences the reminder settings and the per-day lesson cache are kept. nextStarted drains the
 * app's started-service queue until it finds one class. The tests run RemindService and
 * StartAlarmService by hand from the recorded intents, because Robolectric only records service
 * starts. The alarm and notification checks then read the shadow AlarmManager and
 * NotificationManager.
 */
package com.nd.sdp.android.syllabus;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusDetailActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusSetActivity;
import com.nd.sdp.android.syllabus.view.broadcast.RequestAlarmReceiver;
import com.nd.sdp.android.syllabus.view.service.RemindService;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.sdp.android.syllabus.view.widget.NiceSpinner;
import com.nd.sdp.android.syllabus.view.widget.pick.lib.WheelView;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static com.nd.sdp.android.ndvote.VoteTestSupport.SCHEDULE;
import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.findByText;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timetable jobs, run from the started program against the server stand-in (seed vote.json):
 * a term of 4 weeks, the current week 2 (Mathematics on Monday, Physics on Wednesday), week 3
 * with Chemistry on Tuesday.
 */
@RunWith(RobolectricTestRunner.class)
public class SyllabusJobsTest {
    /**
     * Page URI prefix of the timetable component; a page name such as getMySyllabus is appended to
     * it.
     */
    static final String PAGE = "cmp://com.nd.sdp.component.socialschedule/";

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
     * The component's private preference file, where the reminder switch, the chosen time and the
     * remindDay:<date> cache entries are kept.
     */
    static SharedPreferences prefs() {
        return AppHarness.app().getSharedPreferences("sdp_syllabus", Context.MODE_PRIVATE);
    }

    static Activity openTimetable() {
        final Activity shown = AppHarness.open(PAGE + "getMySyllabus");
        // Mathematics is in the current week, so its text shows that the first week has loaded.
        await(() -> texts(shown.getWindow().getDecorView()).contains("Mathematics"));
        return shown;
    }

    /**
     * Depth-first search that returns the first NiceSpinner in child order, or null if the tree
     * has none.
     */
    static NiceSpinner findSpinner(View view) {
        if (view instanceof NiceSpinner) {
            return (NiceSpinner) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NiceSpinner found = findSpinner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes started-service intents off the app's queue in order and throws away those for other
     * classes; it returns null once the queue is empty.
     */
    static Intent nextStarted(Class<?> service) {
        Intent started;
        // Each call consumes what it reads, so a later call finds a start only if the service was
        // started again after it.
        while ((started = shadowOf(AppHarness.app()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void myTimetableShowsTheCurrentWeekAndSwitchesWeeks() throws Exception {
        AppHarness.launch();
        final Activity timetable = AppHarness.open(PAGE + "getMySyllabus");
        await(() -> texts(timetable.getWindow().getDecorView()).contains("Mathematics"));
        final View grid = timetable.getWindow().getDecorView();
        assertTrue(texts(grid).contains("Physics"));
        NiceSpinner spinner = findSpinner(grid);
        // The seed's current week is 2, shown with the this-week mark, and loading it asked for
        // the settings once.
        assertEquals("Week 2 (this week)", spinner.getText().toString());
        assertEquals(1, server.getRequests("GET", SCHEDULE + "/setting").size());

        spinner.performClick();
        // The spinner's popup is reached by reflection and item 2 is clicked; items are counted
        // from week 1 at index 0, so index 2 is week 3.
        Field popupField = NiceSpinner.class.getDeclaredField("mPopup");
        popupField.setAccessible(true);
        ((ListPopupWindow) popupField.get(spinner)).performItemClick(2);
        await(() -> texts(grid).contains("Chemistry"));
        // Switching weeks asks the server for week 3 exactly once and then shows Chemistry.
        assertEquals(1, server.getRequests("GET", SCHEDULE + "/course/week/3").size());
        assertEquals("Week 3", spinner.getText().toString());
    }

    @Test
    public void aTapOnACourseShowsItsDetail() {
        Activity timetable = openTimetable();
        findByText(timetable.findViewById(R.id.syllabus_listView), "Physics").performClick();
        final Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof SyllabusDetailActivity);
        // The wait is for the teacher's name, after which the class, day, course type, frequency
        // and room are checked on the same screen.
        await(() -> texts(detail.getWindow().getDecorView()).contains("Ms. Zhao"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("Class 3"));
        assertTrue(shown.contains("Wed"));
        assertTrue(shown.contains("Elective"));
        assertTrue(shown.contains("Every week"));
        assertTrue(shown.contains("Lab 2"));
    }

    @Test
    public void reminderSettingsAreKeptAndArmTheDailyAlarm() {
        Activity timetable = openTimetable();
        findByText(timetable.findViewById(R.id.toolbar), "Settings").performClick();
        Activity settings = AppHarness.showStarted();
        assertTrue(settings instanceof SyllabusSetActivity);

        ((SwitchButton) settings.findViewById(R.id.syllabus_set_everyday_sbtn)).performClick();
        // Turning the daily switch on stores dayRemind as true and shows the default time of
        // 19:00.
        assertTrue(prefs().getBoolean("dayRemind", false));
        assertEquals("19:00", ((TextView) settings.findViewById(R.id.syllabus_set_daytime_tv)).getText().toString());

        settings.findViewById(R.id.syllabus_set_day_llyt).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.syllabus_picker_options2)).setCurrentItem(20);
        ((WheelView) picker.findViewById(R.id.syllabus_picker_options3)).setCurrentItem(6);
        // With the second wheel at 20 and the third at 6, submit stores the three positions joined
        // by #, giving 0#20#6, and the text 20:30; so index 6 of the third wheel is minute 30.
        picker.findViewById(R.id.syllabus_picker_submit).performClick();
        assertEquals("0#20#6", prefs().getString("dayRemindValue", null));
        assertEquals("20:30", prefs().getString("dayRemindText", null));
        assertEquals("20:30", ((TextView) settings.findViewById(R.id.syllabus_set_daytime_tv)).getText().toString());

        // Saving the time starts StartAlarmService; it is built and run here from that intent
        // because Robolectric does not run started services.
        Intent started = nextStarted(StartAlarmService.class);
        assertNotNull(started);
        Robolectric.buildService(StartAlarmService.class, started).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) AppHarness.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The next scheduled alarm is at 20:30 and lies in the future, so it is armed for the next
        // occurrence of that time.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void lessonsAreCachedAtLoginAndTheEveningBeforeALessonDayReminds() {
        Application app = AppHarness.app();
        // The daily reminder is switched on before signing in again, so the login starts
        // RemindService.
        prefs().edit().putBoolean("dayRemind", true).commit();
        VoteTestSupport.signIn();
        Intent remind = nextStarted(RemindService.class);
        assertNotNull(remind);
        // RemindService, run by hand, fills the cache with one remindDay entry per day of the
        // fetched weeks, each with a hasCourse flag.
        Robolectric.buildService(RemindService.class, remind).create().startCommand(0, 1);
        await(() -> prefs().contains("remindDay:2026-12-27")); // the last day of the cached weeks
        assertTrue(prefs().getString("remindDay:2026-12-16", "").contains("\"hasCourse\":true"));
        assertTrue(prefs().getString("remindDay:2026-12-15", "").contains("\"hasCourse\":false"));

        // the alarm goes off: tomorrow has a lesson
        String tomorrow = com.nd.sdp.android.syllabus.util.DateUtil.getTomorrowDay();
        // Tomorrow's entry is written directly, so the receiver finds a lesson day whatever the
        // real date is.
        prefs().edit().putString("remindDay:" + tomorrow,
                "{\"day\":\"" + tomorrow + "\",\"hasCourse\":true,\"remindCurrentWeek\":2,\"remindSearchWeek\":2}").commit();
        new RequestAlarmReceiver().onReceive(app, new Intent("com.nd.sdp.android.syllabus.RequestAlarm"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is notification id 1; its content intent opens MySyllabusActivity at search
        // index 2, taken from remindSearchWeek.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Lessons tomorrow", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MySyllabusActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("remindSearchIndex", -1));
        // Handling the alarm also starts StartAlarmService again.
        assertNotNull(nextStarted(StartAlarmService.class));

        // a clock change or a reboot arms the alarm again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // settle lets the broadcast reach its receiver; because nextStarted consumes, the boot
        // check needs a fresh start of its own.
        VoteTestSupport.settle();
        assertNotNull(nextStarted(StartAlarmService.class));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        VoteTestSupport.settle();
        assertNotNull(nextStarted(StartAlarmService.class));
    }
}
