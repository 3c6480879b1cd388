/*
 * Checks the CmpLaunchUtil helpers, which open pages by cmp address, with a user signed in for
 * each test. The exercise page belongs to this program, so its launch shows up as a started
 * ExerciseActivity. Pages of other components show up only as the address written to Robolectric's
 * log, which opened() searches for. The live and record helpers fill in the user's nick name after
 * a lookup, so the tests wait for their log lines. The record test replaces the IO scheduler to
 * hold that lookup back.
 */
package com.nd.hy.android.lesson.utils;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.ele.exercise.view.ExerciseActivity;
import com.nd.hy.android.lesson.model.BizCmpParam;
import com.nd.hy.android.lesson.model.NoteOtherData;
import com.nd.sdp.android.ndvote.VoteTestSupport;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course's launch helpers open other components' pages by address: the exercise component
 * of this program, and pages of components this program does not hold (their address is read
 * from the framework's log).
 */
@RunWith(RobolectricTestRunner.class)
public class CmpLaunchUtilTest {

    @Before
    public void setUp() {
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        StandInSettings.signOut();
    }

    /**
     * Returns the first log message that contains the address prefix, or null; log entries with no
     * message are skipped.
     */
    private static String opened(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(start)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void launchHelpersOpenTheirPagesByAddress() throws Exception {
        Context app = AppHarness.app();
        CmpLaunchUtil.cmpLaunchContact(app, "c1", "Algebra");
        Activity exercise = AppHarness.showStarted();
        assertTrue(exercise instanceof ExerciseActivity);

        CmpLaunchUtil.cmpLaunchExercisePlay(app, "s1");
        // The exercise play address carries the session id and play_type=1.
        assertTrue(opened("cmp://com.nd.sdp.component.elearning-exam-player/exercise_play?session_id=s1&play_type=1") != null);

        CmpLaunchUtil.cmpLaunchAddNote(app, "t1", "Lesson 1", "view", "data", "url", "c1", new NoteOtherData("Algebra", "Video 1"));
        String note = opened("cmp://com.nd.sdp.component.ele-note/add_note?");
        // other_data carries the NoteOtherData as URL-encoded JSON, starting with its course name.
        assertTrue(note, note.contains("other_data=%7B%22course_name%22%3A%22Algebra%22"));

        CmpLaunchUtil.cmpLaunchLivePlayer(app, "live.example", "r9", "pwd", "res1", "1", "0", "1", "note",
                new BizCmpParam("c1", "res1"), new NoteOtherData("Algebra", "Live"));
        // The live address is logged only after some asynchronous work, so the test waits for it.
        AppHarness.waitFor(() -> opened("cmp://com.nd.sdp.component.ele-live/live_course?") != null);
        String live = opened("cmp://com.nd.sdp.component.ele-live/live_course?");
        // The address must carry the user's nick name, a report interval of 30 and the business
        // parameters as URL-encoded JSON.
        assertTrue(live, live.contains("nick_name=Alice") && live.contains("report_interval=30")
                && live.contains("note_biz_param=%7B%22course_id%22%3A%22c1%22"));
    }

    @Test
    public void recordLaunchReadsTheUserNameOffTheMainThread() throws Exception {
        // The user's name comes back only when the IO scheduler runs, as on a slow network.
        final TestScheduler network = new TestScheduler();
        // From here on, every IO scheduler request gets the test scheduler, which runs queued work
        // only when triggerActions is called.
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        try {
            CmpLaunchUtil.cmpLaunchLiveRecordPlayer(AppHarness.app(), "live.example", "r9", "pwd", "res1", "1", "note",
                    new BizCmpParam("c1", "res1"), new NoteOtherData("Algebra", "Record"));
            // Before the scheduler runs, no record address has been logged, which shows that the
            // name lookup holds the launch back.
            assertNull(opened("cmp://com.nd.sdp.component.ele-live/record_course?"));
            network.triggerActions();
        } finally {
            // This runs in finally so that later tests get the real schedulers even if an
            // assertion fails.
            RxJavaHooks.reset();
        }
        // Work after the lookup may still be delivered later, so the test waits for the log line.
        AppHarness.waitFor(() -> opened("cmp://com.nd.sdp.component.ele-live/record_course?") != null);
        String record = opened("cmp://com.nd.sdp.component.ele-live/record_course?");
        assertTrue(record, record.contains("nick_name=Alice"));
    }
}
