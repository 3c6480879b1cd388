/*
 * Decodes a URL-encoded address as UTF-8, fetches it with a ClientResource GET and maps the
 * returned text onto AppConfigResponse.
 */
package com.nd.qrcode.data;

import com.nd.qrcode.model.response.AppConfigResponse;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the app config that a scanned (URL-encoded) address points at.
 */
public final class ConfigParser {

    private ConfigParser() {
    }

    public static AppConfigResponse parse(String url) throws ResourceException, UnsupportedEncodingException {
        // Decoding turns an escaped address such as http%3A%2F%2F... back into a usable one; a
        // malformed escape makes URLDecoder throw IllegalArgumentException.
        String address = URLDecoder.decode(url, "UTF-8");
        return ClientResourceUtils.stringToObj(new ClientResource(address).get(), AppConfigResponse.class);
    }
}
