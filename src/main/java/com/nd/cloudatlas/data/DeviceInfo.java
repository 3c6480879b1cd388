/*
 * Four device strings with JSON conversion; equality compares the JSON text of both objects, and
 * the hash uses only the model.
 */
package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    private String deviceId;
    private String model;
    private String osVersion;
    private String resolution;

    public DeviceInfo(String deviceId, String model, String osVersion, String resolution) {
        this.deviceId = deviceId;
        this.model = model;
        this.osVersion = osVersion;
        this.resolution = resolution;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("device_id", deviceId).put("model", model).put("os_ver", osVersion)
                .put("resolution", resolution);
    }

    public static DeviceInfo fromJson(JSONObject o) {
        return new DeviceInfo(o.optString("device_id", null), o.optString("model", null),
                o.optString("os_ver", null), o.optString("resolution", null));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        try {
            // Fields equal one by one yield the same text, since both sides are built by the same
            // toJson.
            return toJson().toString().equals(((DeviceInfo) obj).toJson().toString());
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share the model string, so hashing only it is
        // enough, with a null model mapped to 0.
        return model == null ? 0 : model.hashCode();
    }
}
