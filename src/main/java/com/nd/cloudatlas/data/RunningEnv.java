/*
 * Holds the user, session, network address and app version of the current run, and converts them
 * to and from a JSON object. toJson and fromJson use the same four keys, so an object written by
 * one reads back through the other.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行环境：当前用户、会话、网络地址和应用版本
 */
public class RunningEnv {
    private String userId;
    private String sessionId;
    private String ip;
    private String appVer;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getAppVer() { return appVer; }
    public void setAppVer(String appVer) { this.appVer = appVer; }

    /**
     * org.json's put with a null value removes the key instead of storing null, so unset fields
     * are simply absent from the output.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("user_id", userId).put("session_id", sessionId).put("ip", ip)
                .put("app_ver", appVer);
    }

    /**
     * Each missing key reads back as null through optString's fallback, so a round trip of a
     * partly filled env keeps its nulls.
     */
    public static RunningEnv fromJson(JSONObject o) {
        RunningEnv env = new RunningEnv();
        env.userId = o.optString("user_id", null);
        env.sessionId = o.optString("session_id", null);
        env.ip = o.optString("ip", null);
        env.appVer = o.optString("app_ver", null);
        return env;
    }
}
