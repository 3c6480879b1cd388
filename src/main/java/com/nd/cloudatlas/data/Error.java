/*
 * A recorded error with type, message, time and app version, converted to and from JSON. The
 * static helpers cut text to at most 4000 characters, while setMsg stores the text as given.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 错误记录：type 0 为应用上报的错误，1 为未捕获的崩溃
 */
public class Error {
    private static final int MAX_MSG_LENGTH = 4000;

    private int type;
    private String msg;
    private long time;
    private String appVer;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setTime(long time) { this.time = time; }
    public void setAppVer(String appVer) { this.appVer = appVer; }

    /**
     * 异常的堆栈文本，超长时截断
     */
    public static String encodeThrowable(Throwable t) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the whole chain, causes included, into the buffer before it is
        // cut.
        t.printStackTrace(new PrintWriter(writer));
        return encodeMsg(writer.toString());
    }

    public static String encodeMsg(String msg) {
        // Example: a 5000-character trace keeps its first 4000; msg must not be null.
        return msg.length() > MAX_MSG_LENGTH ? msg.substring(0, MAX_MSG_LENGTH) : msg;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("msg", msg).put("time", time).put("app_ver", appVer);
    }

    public static Error fromJson(JSONObject o) {
        Error e = new Error();
        e.type = o.optInt("type");
        // Absent fields come back as null strings and 0 numbers.
        e.msg = o.optString("msg", null);
        e.time = o.optLong("time");
        e.appVer = o.optString("app_ver", null);
        return e;
    }
}
