package com.nd.module_collections.sdk.util;

import com.nd.smartcan.commons.util.language.JsonUtils;

/**
 * JSON helpers of the favourites module.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** The object the JSON text describes, or null when the text is empty or not of that shape. */
    public static <T> T parseObj(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JsonUtils.json2pojo(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
