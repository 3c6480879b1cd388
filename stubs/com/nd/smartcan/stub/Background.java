// Stand-in helper: the worker threads that the command runners (RequestCommand, CommandHandler) and
// other stand-ins use, with a wait for tests: Background.awaitIdle(ms) returns when no task is
// queued or running.
package com.nd.smartcan.stub;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Background {

    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-worker");
        t.setDaemon(true);
        return t;
    });

    private Background() {
    }

    public static void execute(Runnable task) {
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                PENDING.decrementAndGet();
            }
        });
    }

    /** Waits until no task is queued or running; false when the time ran out first. */
    public static boolean awaitIdle(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (PENDING.get() > 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
