package com.nd.smartcan.appfactory.utils;

/**
 * URL schemes that a web page may use to leave the web view.
 */
public enum UrlScheme {
    TEL("tel"), SMS("sms"), NDAPP("ndapp"), CMP("cmp");

    private final String mScheme;

    UrlScheme(String scheme) {
        mScheme = scheme;
    }

    @Override
    public String toString() {
        return mScheme;
    }
}
