// Stand-in helper: the worker threads that the command runners (RequestCommand, CommandHandler) and
// other stand-ins use (executeInOrder: one worker thread, tasks in the order given), with a wait for
// tests: Background.awaitIdle(ms) returns when no task is queued or running.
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
    private static final ExecutorService IN_ORDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-worker-in-order");
        t.setDaemon(true);
        return t;
    });

    private Background() {
    }

    public static void execute(Runnable task) {
        execute(EXECUTOR, task);
    }

    public static void executeInOrder(Runnable task) {
        execute(IN_ORDER, task);
    }

    private static void execute(ExecutorService executor, Runnable task) {
        PENDING.incrementAndGet();
        executor.execute(() -> {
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
