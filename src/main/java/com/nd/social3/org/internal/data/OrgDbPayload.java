package com.nd.social3.org.internal.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * One request to the OrgDb thread: its arguments, its answer or failure, and the latch the caller
 * waits on.
 */
class OrgDbPayload<T> {

    final String mName;
    final Map<String, Object> mParam = new HashMap<>();
    final CountDownLatch mCountDownLatch = new CountDownLatch(1);
    T mResult;
    Exception mException;

    private OrgDbPayload(String name) {
        mName = name;
    }

    static <T> OrgDbPayload<T> createPayload(String name) {
        return new OrgDbPayload<>(name);
    }

    static Object getKey(Map<String, Object> param, String key) {
        return param.get(key);
    }

    /**
     * Waits until the OrgDb thread has answered; an interrupt becomes the payload's failure.
     */
    static void await(OrgDbPayload<?> payload) {
        try {
            payload.mCountDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            payload.mException = e;
        }
    }
}
