/*
 * Times named steps in milliseconds. startTime stamps tags, endTime stores the elapsed time for
 * tags that were started, and getCost reads that time back.
 */
package com.nd.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Start and end times of named steps.
 */
public class TimeTickRecord {

    private final Map<String, Long> mStart = new HashMap<String, Long>();
    private final Map<String, Long> mCost = new HashMap<String, Long>();

    public void startTime(String... tags) {
        // All tags passed in one call share a single timestamp, so they start together.
        long now = System.currentTimeMillis();
        for (String tag : tags) {
            mStart.put(tag, now);
        }
    }

    public void endTime(String... tags) {
        long now = System.currentTimeMillis();
        for (String tag : tags) {
            Long start = mStart.get(tag);
            // Ending a tag that was never started records nothing. Ending a tag twice overwrites
            // its cost with the later span: a start at 1000 with ends at 1250 and then 1400 gives
            // 400.
            if (start != null) {
                mCost.put(tag, now - start);
            }
        }
    }

    /**
     * @return the milliseconds of the step, 0 until it ended
     */
    public long getCost(String tag) {
        Long cost = mCost.get(tag);
        return cost == null ? 0 : cost;
    }

    /**
     * Clears both starts and costs, so every tag must be started again before it can be timed.
     */
    public void reset() {
        mStart.clear();
        mCost.clear();
    }
}
