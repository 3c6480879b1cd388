// Stand-in: the enterprise helper library's analytics helper (com.nd.ent, not served by a
// registry). Events are sent on as broadcasts, kept by the platform for whoever listens.
package com.nd.ent;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class EntMobclickAgentUtil {

    public static final String ACTION = "com.nd.ent.DATA_ANALYTICS_EVENT";

    private EntMobclickAgentUtil() {
    }

    public static void sentDataAnalyticsEvent(Context context, String operateName, Map<String, Object> params) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("operate_name", operateName);
        if (params != null) {
            intent.putExtra("operate_param_map", (Serializable) new HashMap<>(params));
        }
        context.sendBroadcast(intent);
    }
}
