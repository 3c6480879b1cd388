// Stand-in: the platform's JSON helpers, on Jackson (Json2Std's mapper).
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String obj2json(Object obj) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(obj);
    }

    public static String map2jsonStr(Map map) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(map);
    }

    public static <T> T json2pojo(String json, Class<T> cls) throws IOException {
        return Json2Std.getObectMapper().readValue(json, cls);
    }

    public static Map<String, Object> json2map(String json) throws IOException {
        return Json2Std.getObectMapper().readValue(json, new TypeReference<Map<String, Object>>() {
        });
    }

    public static <T> List<T> json2list(String json, Class<T> cls) throws IOException {
        return Json2Std.getObectMapper().readValue(json,
                Json2Std.getObectMapper().getTypeFactory().constructCollectionType(List.class, cls));
    }
}
