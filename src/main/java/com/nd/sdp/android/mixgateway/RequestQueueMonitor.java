/*
 * Collects alias/request pairs and hands them to a callback in batches. A single-thread scheduler
 * flushes every period of the strategy, and offer flushes at once when the queue reaches maxSize.
 * The lock guards the queue and the strategy and callback fields. start must come before any
 * flush: until it runs, requests are only queued.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.strategy.DefaultOperatorStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 请求队列：按策略把攒下的请求成批交给回调
 */
class RequestQueueMonitor {
    private final List<Pair<String, RequestX>> mQueue = new ArrayList<>();
    private ScheduledExecutorService mExecutor;
    private DefaultOperatorStrategy mStrategy;
    private OperatorCallback mCallback;

    synchronized void start(DefaultOperatorStrategy strategy, OperatorCallback callback) {
        // Shuts down any earlier scheduler, so a second start never leaves two flush timers
        // running.
        stop();
        mStrategy = strategy;
        mCallback = callback;
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, strategy.getPeriod(), strategy.getPeriod(), TimeUnit.MILLISECONDS);
    }

    synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    void offer(Pair<String, RequestX> request) {
        boolean full;
        synchronized (this) {
            mQueue.add(request);
            // Before start the strategy is null, so no size check triggers a flush.
            full = mStrategy != null && mQueue.size() >= mStrategy.getMaxSize();
        }
        if (full) {
            // The flush runs outside the lock and on the offering thread, not the scheduler
            // thread.
            flush();
        }
    }

    private void flush() {
        List<Pair<String, RequestX>> batch;
        OperatorCallback callback;
        synchronized (this) {
            if (mQueue.isEmpty() || mCallback == null) {
                return;
            }
            // A batch never exceeds maxSize: with maxSize 10 and 23 queued, 10 go now and 13 wait
            // for the next tick or offer.
            int size = Math.min(mQueue.size(), mStrategy.getMaxSize());
            batch = new ArrayList<>(mQueue.subList(0, size));
            // Clearing the subList view removes those items from the backing queue.
            mQueue.subList(0, size).clear();
            callback = mCallback;
        }
        // The callback runs outside the lock, so offers from other threads are not blocked while
        // it works.
        callback.call(batch);
    }
}
