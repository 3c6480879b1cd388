package com.nd.sdp.android.ndvote;

import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import java.io.File;
import java.time.Duration;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the vote and timetable tests: the server stand-in with this part's seed, a signed-in user,
 * and waiting for the background work and the main thread.
 */
public final class VoteTestSupport {
    public static final String SEED = "src/test/resources/seed/vote.json";
    public static final String VOTES = "/new-vote.svc.example/v0.1/votes";
    public static final String SCHEDULE = "/schedule.svc.example/v0.1";

    private VoteTestSupport() {
    }

    public static JsonStoreServer startServer() throws IOException {
        return JsonStoreServer.start(new File(SEED).getAbsolutePath());
    }

    /** Signs in user 1001 (Alice), the publisher of votes v1 and v3, and tells the components. */
    public static void signIn() {
        StandInSettings.signIn(1001, "Alice", 1, "Org");
        AppFactory.instance().onLogin(new MapScriptable());
        idle();
    }

    /** Runs the main thread, 50 ms of its clock on (animations, delayed posts). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs background work and the main thread until the condition holds (5 s at most). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                Background.awaitIdle(2000);
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs background work and the main thread until nothing is left (a short while). */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            Background.awaitIdle(2000);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
