package com.nd.module_birthdaywishes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;
import com.nd.module_birthdaywishes.sdk.prefs.PrefsStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The started program, signed in as user 10001, against the server stand-in seeded with
 * seed/birthday.json.
 */
public abstract class BirthdayTestBase {

    protected static final String HOST = "/im-birthday.svc.example/v0.1";
    protected JsonStoreServer mServer;

    /**
     * Robolectric keeps static fields from one test to the next: the database helper and the
     * preferences of the module (made with an earlier test's application) and the receivers that
     * earlier tests' screens left on the event bus start afresh.
     */
    private static void forgetEarlierTests() throws Exception {
        setStatic(SQLiteOpenHelperWrap.class, "sInstance", null);
        setStatic(PrefsStore.class, "sInstance", null);
        ((Map<?, ?>) getStatic(EventBus.class, "RECEIVERS")).clear();
        CacheManager.getInstance().clear();
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    public void startProgram() throws Exception {
        forgetEarlierTests();
        mServer = JsonStoreServer.start(getClass().getResource("/seed/birthday.json").getPath());
        AppHarness.signIn("10001");
    }

    /**
     * Opens a page by its address from a page of the program (the birthday people page), as other
     * components open these pages from their screens.
     */
    protected Activity openFromPage(String url) throws Exception {
        Activity host = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        AppFactory.instance().goPage(host, url);
        return showStartedBy(host);
    }

    /** Creates and shows the activity that the given activity started last. */
    protected static Activity showStartedBy(Activity activity) throws Exception {
        AppHarness.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        AppHarness.idle();
        return shown;
    }

    @After
    public void stopServer() {
        AppHarness.signOut();
        mServer.stop();
    }

    /** Runs the main thread (its clock moving on) until the condition holds, 5 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 5000);
    }

    /** Lets the background work and the main thread run for half a second. */
    protected static void settle() throws InterruptedException {
        waitFor(() -> false, 500);
    }

    /** The page of that class started for a result, passing over pages started before it. */
    protected static ShadowActivity.IntentForResult startedForResult(Activity page, Class<?> activityClass)
            throws InterruptedException {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && activityClass.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
