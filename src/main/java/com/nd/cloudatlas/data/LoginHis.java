/*
 * A login or logout record with time, user and provider, converted to and from JSON under the same
 * four keys.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录（type 0）与登出（type 1）记录
 */
public class LoginHis {
    private int type;
    private long time;
    private String userId;
    private String provider;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setTime(long time) { this.time = time; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setProvider(String provider) { this.provider = provider; }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("time", time).put("user_id", userId)
                .put("provider", provider);
    }

    public static LoginHis fromJson(JSONObject o) {
        LoginHis h = new LoginHis();
        // A missing type reads as 0, so an entry without it is taken as a login; time defaults to
        // 0 and strings to null.
        h.type = o.optInt("type");
        h.time = o.optLong("time");
        h.userId = o.optString("user_id", null);
        h.provider = o.optString("provider", null);
        return h;
    }
}
