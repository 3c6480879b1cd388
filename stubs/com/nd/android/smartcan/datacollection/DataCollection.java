// Stand-in: the analytics SDK's timing records; kept in memory for the run.
package com.nd.android.smartcan.datacollection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataCollection {

    private static final List<String[]> RECORDS = new ArrayList<String[]>();

    public static synchronized void stopMethodTracing(Context context, String group, String name, String value) {
        RECORDS.add(new String[]{group, name, value});
    }

    /**
     * Ends the open timings.
     */
    public static synchronized void stopAllMethodTracing() {
    }

    public static synchronized List<String[]> getRecords() {
        return new ArrayList<String[]>(RECORDS);
    }
}
