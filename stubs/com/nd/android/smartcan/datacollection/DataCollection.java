// Stand-in: the analytics SDK's timing records. There is no analytics service here: a timing
// goes nowhere.
package com.nd.android.smartcan.datacollection;

import android.content.Context;

public class DataCollection {

    public static void stopMethodTracing(Context context, String group, String name, String value) {
    }

    /**
     * Ends the open timings.
     */
    public static void stopAllMethodTracing() {
    }
}
