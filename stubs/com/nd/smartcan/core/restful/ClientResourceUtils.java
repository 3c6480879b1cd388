// Stand-in: the REST client's helpers: JSON text <-> objects (Jackson) and the Accept-Language value.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;
import java.util.Locale;

public final class ClientResourceUtils {

    private ClientResourceUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String text, Class<T> cls) throws ResourceException {
        if (cls == String.class) {
            return (T) text;
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(text, cls);
        } catch (IOException e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String text, TypeReference<T> type) throws ResourceException {
        if (type.getType() == String.class) {
            return (T) text;
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(text, type);
        } catch (IOException e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, e.getMessage(), e);
        }
    }

    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        try {
            return Json2Std.getObectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, e.getMessage(), e);
        }
    }

    /** The device language as an Accept-Language value, e.g. "zh-CN". */
    public static String getMafAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    public static String getAppMafAcceptLanguage() {
        return getMafAcceptLanguage();
    }
}
