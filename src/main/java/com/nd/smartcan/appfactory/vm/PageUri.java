/*
 * Parses a page address once, in the constructor, into protocol, component id, page name and a map
 * of decoded query values. The raw string is kept for getPageUrl and toString. Parts missing from
 * the address stay empty strings, never null, and equal compares the parsed parts rather than the
 * raw text.
 */
package com.nd.smartcan.appfactory.vm;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A page address: {@code <protocol>://<component id>/<page name>?k=v&...}, for example
 * {@code cmp://com.nd.social.component.ndvote/VoteList}.
 */
public class PageUri {

    private final String mPageUrl;
    private String mProtocol = "";
    private String mPlugin = "";
    private String mPageName = "";
    private final Map<String, String> mParam = new HashMap<String, String>();

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl == null ? "" : pageUrl;
        String rest = mPageUrl;
        // Without "://" the protocol stays empty, and the whole string is read as component and
        // page.
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            mProtocol = rest.substring(0, schemeEnd);
            rest = rest.substring(schemeEnd + 3);
        }
        String query = null;
        // The query is cut off before the slash split, so a '/' inside the query stays in the
        // query.
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            mPlugin = rest.substring(0, slash);
            mPageName = rest.substring(slash + 1);
        } else {
            mPlugin = rest;
        }
        if (query != null) {
            // Empty pairs from "&&" are skipped. A key without '=' maps to an empty string, and a
            // repeated key keeps its last value. Only values are decoded, not keys.
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    mParam.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                } else {
                    mParam.put(pair, "");
                }
            }
        }
    }

    public String getProtocol() {
        return mProtocol;
    }

    /**
     * @return the component id
     */
    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    /**
     * Values were already decoded by the constructor, so this is a plain lookup that returns null
     * for an absent key.
     */
    public String getParamHaveURLDecoder(String key) {
        return mParam.get(key);
    }

    /**
     * Values are UTF-8 decoded, so "a%20b" and "a+b" both become "a b". A malformed escape such as
     * "%zz" makes URLDecoder throw IllegalArgumentException, and the raw text is kept instead.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /**
     * Same protocol, component, page and parameters.
     */
    public boolean equal(PageUri other) {
        return other != null && TextUtils.equals(mProtocol, other.mProtocol)
                && TextUtils.equals(mPlugin, other.mPlugin) && TextUtils.equals(mPageName, other.mPageName)
                && mParam.equals(other.mParam);
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
