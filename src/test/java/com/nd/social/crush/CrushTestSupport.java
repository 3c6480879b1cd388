package com.nd.social.crush;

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
 * For the crush and org tests: the server stand-in seeded with seed/crush.json, user 1001 signed
 * in, and a wait that runs the main thread and the background workers until a condition holds.
 */
public final class CrushTestSupport {

    public static final long ME = 1001L;

    private CrushTestSupport() {
    }

    public static JsonStoreServer startServer() throws Exception {
        JsonStoreServer server = AppHarness.startServer("seed/crush.json");
        StandInSettings.signIn(ME, "Ann", 1L, "Example Org");
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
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

    /** The texts of the TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
