package com.nd.pbl.vipcomponent;

import android.os.Looper;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in with seed/vip.json, signed in as 1001. */
final class VipTestSupport {

    static final long ME = 1001L;

    private VipTestSupport() {
    }

    static JsonStoreServer startServer() {
        JsonStoreServer server = AppHarness.startServer("seed/vip.json");
        StandInSettings.signIn(ME, "Ann", 1L, "Example Org");
        return server;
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
}
