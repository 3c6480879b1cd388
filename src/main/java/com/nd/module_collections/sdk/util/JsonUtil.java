package com.nd.module_collections.sdk.util;

import android.util.Log;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;

/**
 * JSON text to an object; null when the text is not that object.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T parseObj(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return JsonUtils.json2pojo(json, cls);
        } catch (IOException e) {
            Log.w("JsonUtil", "parseObj: ", e);
            return null;
        }
    }
}
