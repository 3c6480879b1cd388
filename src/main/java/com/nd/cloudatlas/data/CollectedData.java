package com.nd.cloudatlas.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 一批采集的数据：会话、事件、登录记录、错误、设备信息
 */
public class CollectedData {
    private final LinkedList<Session> sessionList = new LinkedList<>();
    private final LinkedList<Event> eventList = new LinkedList<>();
    private final LinkedList<LoginHis> loginHisList = new LinkedList<>();
    private final LinkedList<Error> errorList = new LinkedList<>();
    private final LinkedList<DeviceInfo> deviceInfoList = new LinkedList<>();
    private long lastUiModifyTime;

    public LinkedList<Session> getSessionList() { return sessionList; }
    public LinkedList<Event> getEventList() { return eventList; }
    public LinkedList<LoginHis> getLoginHisList() { return loginHisList; }
    public LinkedList<Error> getErrorList() { return errorList; }
    public LinkedList<DeviceInfo> getDeviceInfoList() { return deviceInfoList; }
    public void setLastUiModifyTime(long time) { this.lastUiModifyTime = time; }

    /**
     * 事件、错误与登录记录的条数（会话不计）
     */
    public long count() {
        return eventList.size() + errorList.size() + loginHisList.size();
    }

    public boolean isEmpty() {
        return sessionList.isEmpty() && count() == 0 && deviceInfoList.isEmpty();
    }

    /**
     * 把另一批数据追加到本批
     */
    public void addAll(CollectedData other) {
        sessionList.addAll(other.sessionList);
        eventList.addAll(other.eventList);
        loginHisList.addAll(other.loginHisList);
        errorList.addAll(other.errorList);
        deviceInfoList.addAll(other.deviceInfoList);
        lastUiModifyTime = Math.max(lastUiModifyTime, other.lastUiModifyTime);
    }

    public JSONObject toJson() throws JSONException {
        JSONArray sessions = new JSONArray();
        for (Session s : sessionList) sessions.put(s.toJson());
        JSONArray events = new JSONArray();
        for (Event e : eventList) events.put(e.toJson());
        JSONArray logins = new JSONArray();
        for (LoginHis h : loginHisList) logins.put(h.toJson());
        JSONArray errors = new JSONArray();
        for (Error e : errorList) errors.put(e.toJson());
        JSONArray devices = new JSONArray();
        for (DeviceInfo d : deviceInfoList) devices.put(d.toJson());
        return new JSONObject().put("sessions", sessions).put("events", events).put("login_his", logins)
                .put("errors", errors).put("devices", devices).put("last_ui_modify_time", lastUiModifyTime);
    }

    public static CollectedData fromJson(JSONObject o) {
        CollectedData data = new CollectedData();
        JSONArray a = o.optJSONArray("sessions");
        for (int i = 0; a != null && i < a.length(); i++) data.sessionList.add(Session.fromJson(a.optJSONObject(i)));
        a = o.optJSONArray("events");
        for (int i = 0; a != null && i < a.length(); i++) data.eventList.add(Event.fromJson(a.optJSONObject(i)));
        a = o.optJSONArray("login_his");
        for (int i = 0; a != null && i < a.length(); i++) data.loginHisList.add(LoginHis.fromJson(a.optJSONObject(i)));
        a = o.optJSONArray("errors");
        for (int i = 0; a != null && i < a.length(); i++) data.errorList.add(Error.fromJson(a.optJSONObject(i)));
        a = o.optJSONArray("devices");
        for (int i = 0; a != null && i < a.length(); i++) data.deviceInfoList.add(DeviceInfo.fromJson(a.optJSONObject(i)));
        data.lastUiModifyTime = o.optLong("last_ui_modify_time");
        return data;
    }
}
