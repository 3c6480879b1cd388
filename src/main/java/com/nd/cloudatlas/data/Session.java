/*
 * One usage session: its id, start and end times, app version, user and address, converted to and
 * from JSON under the keys id, start, end, app_ver, user_id and ip. There is no getter for ip, so
 * its value only leaves the object through toJson.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次使用会话
 */
public class Session {
    private String id;
    private long start;
    private long end;
    private String appVer;
    private String userId;
    private String ip;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public long getEnd() { return end; }
    public void setEnd(long end) { this.end = end; }
    public String getAppVer() { return appVer; }
    public void setAppVer(String appVer) { this.appVer = appVer; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setIp(String ip) { this.ip = ip; }

    /**
     * start and end are always written as numbers, while null string fields drop out of the
     * object.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("start", start).put("end", end)
                .put("app_ver", appVer).put("user_id", userId).put("ip", ip);
    }

    public static Session fromJson(JSONObject o) {
        Session s = new Session();
        s.id = o.optString("id", null);
        // optLong returns 0 when the key is absent, so a session stored without times reads back
        // with start and end of 0.
        s.start = o.optLong("start");
        s.end = o.optLong("end");
        s.appVer = o.optString("app_ver", null);
        s.userId = o.optString("user_id", null);
        s.ip = o.optString("ip", null);
        return s;
    }
}
