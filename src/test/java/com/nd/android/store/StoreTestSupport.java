package com.nd.android.store;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the shop tests: the server stand-in seeded with seed/store.json, user 1001 signed in, a wait
 * that runs the main thread and the background work until a condition holds, and the texts shown.
 */
final class StoreTestSupport {

    static final long ME = 1001L;
    static final String SHOP = "/shop2.corp.example/v0.3/";

    private StoreTestSupport() {
    }

    static JsonStoreServer startServer() throws Exception {
        forgetBusReceivers();
        JsonStoreServer server = AppHarness.startServer("seed/store.json");
        StandInSettings.signIn(ME, "Ann", 1L, "Example Org");
        return server;
    }

    /**
     * Screens of earlier tests are never destroyed, so their bus receivers would still answer;
     * the bus stand-in's receivers are dropped before each test.
     */
    static void forgetBusReceivers() throws Exception {
        java.lang.reflect.Field receivers = com.nd.android.commons.bus.EventBus.class.getDeclaredField("RECEIVERS");
        receivers.setAccessible(true);
        java.util.Map<?, ?> map = (java.util.Map<?, ?>) receivers.get(null);
        synchronized (map) {
            map.clear();
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Background.awaitIdle(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Waits until the screen shows the text, then gives all texts shown. */
    static List<String> waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the store's latest toast (a toast with its own view). */
    static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    /**
     * Opens a page by its address from the started program; a page that is a tab of the main page
     * gives the tab's activity.
     */
    static Activity openPage(String url) {
        Activity shown = AppHarness.open(url);
        if (shown instanceof android.app.ActivityGroup) {
            AppHarness.idle();
            return ((android.app.ActivityGroup) shown).getLocalActivityManager().getCurrentActivity();
        }
        return shown;
    }

    /** Opens a page by its address from a screen of the started program (as a tap on it would). */
    static Activity open(Activity from, String url) {
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(from, url);
        return AppHarness.showStarted();
    }

    /** Shows the activities started since, and gives the last. */
    static Activity shown() {
        return AppHarness.showStarted();
    }
}
