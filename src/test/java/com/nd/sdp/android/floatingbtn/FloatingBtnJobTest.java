package com.nd.sdp.android.floatingbtn;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.android.floatingbtn.widget.FloatGifImageView;
import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating button, started with the program: it sets its daily reminder (every midnight by
 * default). The configuration turns the overlay on (is_show_floating_btn): the main page shows
 * the button of the first task the floating-button service lists that is not done yet, and a
 * click on it opens that task's page; the reminder coming due refreshes the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBtnJobTest {
    private static final String LIST = "pbl4remind.svc.example/v0.1/floating_buttons";

    private JsonStoreServer mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop();
        }
        StandInSettings.signOut();
    }

    @Test
    public void dailyReminderIsSetAtMidnight() {
        mServer = AppHarness.startServer(null);
        AppHarness.launch();

        List<ILocalRemind> reminds = FloatingBtnLocalBusiness.getInstance().getRemindList().getAllRemindsSync();
        assertEquals(1, reminds.size());
        assertEquals("0 0 0 * * ?", reminds.get(0).getCron());
    }

    @Test
    public void theMainPageShowsTheFirstUnfinishedTaskAndItsButtonOpensTheTask() throws Exception {
        startWithOverlay();
        AppHarness.signIn("1001");

        AppHarness.launch();
        FloatGifImageView button = awaitButton();
        // the sign-in task is done (state 1); the daily task is not (state 0): its button shows
        assertEquals("uid=1001", mServer.getRequests("GET", "sign.svc.example/v0.1/reminds/daily").get(0).query);
        assertTrue(button.getDrawable() instanceof BitmapDrawable);
        assertFalse(mServer.getRequests("GET", "dentries/floating-daily-icon").isEmpty());
        assertTrue(mServer.getRequests("GET", "dentries/floating-sign-icon").isEmpty());

        click(button);
        Activity task = AppHarness.showStarted();
        assertTrue(String.valueOf(task), task instanceof MySyllabusActivity);
        // a click within 777 ms of the last one is ignored; a later one opens the page again
        click(button);
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        advance(1);
        click(button);
        assertNotNull(shadowOf(AppHarness.app()).getNextStartedActivity());

        // the page under the button goes to the background: the button hides
        Activity under = ((WeakReference<Activity>) button.getTag(R.id.floating_btn_float_view_activity)).get();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(under);
        AppHarness.idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void theButtonShowsAgainWhenThePageItOpenedIsClosed() throws Exception {
        startWithOverlay();
        AppHarness.signIn("1001");
        AppHarness.launch();
        FloatGifImageView button = awaitButton();
        Activity under = ((WeakReference<Activity>) button.getTag(R.id.floating_btn_float_view_activity)).get();
        click(button);
        Activity task = AppHarness.showStarted();
        awaitButton();

        // back from the task: it pauses, the page under it resumes, then the task is destroyed
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(task);
        instrumentation.callActivityOnResume(under);
        instrumentation.callActivityOnStop(task);
        instrumentation.callActivityOnDestroy(task);
        FloatGifImageView shown = awaitButton();
        assertEquals(under, ((WeakReference<Activity>) shown.getTag(R.id.floating_btn_float_view_activity)).get());
    }

    @Test
    public void draggingTheButtonMovesItsWindowAndOpensNothing() throws Exception {
        startWithOverlay();
        AppHarness.launch();
        FloatGifImageView button = awaitButton();
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) button.getTag(R.id.floating_btn_float_view_params);
        int x = window.x;
        int y = window.y;

        drag(button, -100, 50);
        assertEquals(x - 100, window.x);
        assertEquals(y + 50, window.y);
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
    }

    @Test
    public void whenEveryTaskIsDoneNoButtonShowsUntilTheReminderFindsOneNotDone() throws Exception {
        startWithOverlay();
        mServer.put("/sign.svc.example/v0.1/reminds/daily", "{\"state\":1}");

        AppHarness.launch();
        advance(1);
        int asked = mServer.getRequests("GET", LIST).size();
        assertTrue(asked > 0);
        assertNull(floatView());

        // the reminder: the buttons are asked for 3 s later and, none being due, once more 30 s after
        ILocalRemind remind = FloatingBtnLocalBusiness.getInstance().getRemindList().getAllRemindsSync().get(0);
        RemindManager.getInstance().fire(remind);
        AppHarness.idle();
        advance(2);
        assertEquals(asked, mServer.getRequests("GET", LIST).size());
        advance(2);
        assertEquals(asked + 1, mServer.getRequests("GET", LIST).size());
        advance(31);
        assertEquals(asked + 2, mServer.getRequests("GET", LIST).size());
        advance(60);
        assertEquals(asked + 2, mServer.getRequests("GET", LIST).size());
        assertNull(floatView());

        mServer.put("/sign.svc.example/v0.1/reminds/daily", "{\"state\":0}");
        RemindManager.getInstance().fire(remind);
        AppHarness.idle();
        advance(4);
        assertNotNull(awaitButton());
        assertEquals(asked + 3, mServer.getRequests("GET", LIST).size());
    }

    /**
     * Starts the server stand-in with the floating-button service's buttons and their icons, and
     * lets the device report the main page as the top activity.
     */
    private void startWithOverlay() throws Exception {
        mServer = AppHarness.startServer("seed/floating.json");
        byte[] icon = dot();
        mServer.putBytes("/cs.corp.example/v0.1/dentries/floating-sign-icon", icon);
        mServer.putBytes("/cs.corp.example/v0.1/dentries/floating-daily-icon", icon);

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(AppHarness.app(), MainContainerActivity.class);
        ActivityManager manager = (ActivityManager) AppHarness.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(top));
    }

    private static byte[] dot() throws Exception {
        try (InputStream in = FloatingBtnJobTest.class.getResourceAsStream("/seed/common/dot.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHarness.idle();
    }

    /**
     * @return the floating button shown on the screen (a window of its own), or null
     */
    private static FloatGifImageView floatView() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View view : views) {
            if (view instanceof FloatGifImageView && view.getVisibility() == View.VISIBLE) {
                return (FloatGifImageView) view;
            }
        }
        return null;
    }

    /**
     * Waits for the icon to load (the image loader's own threads) and the button to show.
     */
    private static FloatGifImageView awaitButton() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            AppHarness.idle();
            FloatGifImageView view = floatView();
            if (view != null) {
                return view;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no floating button shown");
    }

    private static void click(View view) {
        drag(view, 1, 1);
    }

    /**
     * A finger put down 40 px into the button (which stands in its own window) and lifted dx, dy
     * further on.
     */
    private static void drag(View view, int dx, int dy) {
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) view.getTag(R.id.floating_btn_float_view_params);
        int x = window.x + 40;
        int y = window.y + 40;
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0), window);
        touch(view, MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0), window);
        touch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0), window);
        AppHarness.idle();
    }

    private static void touch(View view, MotionEvent onScreen, WindowManager.LayoutParams window) {
        onScreen.offsetLocation(-window.x, -window.y);
        view.dispatchTouchEvent(onScreen);
    }
}
