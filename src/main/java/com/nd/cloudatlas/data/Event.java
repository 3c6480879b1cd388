/*
 * A custom event: its id, its values already flattened into one string, time, user and app
 * version, converted to and from JSON under the keys id, value, time, user_id and app_ver.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义事件
 */
public class Event {
    private String id;
    private String valueMapStr;
    private long time;
    private String userId;
    private String appVer;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getValueMapStr() { return valueMapStr; }
    public void setValueMapStr(String valueMapStr) { this.valueMapStr = valueMapStr; }
    public void setTime(long time) { this.time = time; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setAppVer(String appVer) { this.appVer = appVer; }

    public JSONObject toJson() throws JSONException {
        // The value string goes out under the key value, not valueMapStr; fromJson reads the same
        // key.
        return new JSONObject().put("id", id).put("value", valueMapStr).put("time", time)
                .put("user_id", userId).put("app_ver", appVer);
    }

    public static Event fromJson(JSONObject o) {
        Event e = new Event();
        e.id = o.optString("id", null);
        e.valueMapStr = o.optString("value", null);
        // A missing time reads as 0 and missing strings as null.
        e.time = o.optLong("time");
        e.userId = o.optString("user_id", null);
        e.appVer = o.optString("app_ver", null);
        return e;
    }
}
