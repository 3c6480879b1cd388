package com.nd.android.store;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the shop tests: the server stand-in seeded with seed/store.json, user 1001 signed in, and a
 * wait until a screen shows a text.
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

    /** Waits until the screen shows the text, then gives all texts shown. */
    static List<String> waitForText(final Activity activity, final String text) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHarness.texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
        return AppHarness.texts(activity.getWindow().getDecorView());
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
}
