package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * The parameter and result map passed between components with events.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
        super();
    }

    public String getStringExtra(Object key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
