// Stand-in: React Native's Java-only bridge map (a LinkedHashMap).
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public String getString(String name) {
        // A value stored with putInt is returned here as its text, so 5 becomes "5"; React
        // Native's JavaOnlyMap casts to String instead and throws for a non-string.
        Object value = mValues.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mValues.get(name);
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = mValues.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return it.hasNext();
            }

            @Override
            public String nextKey() {
                return it.next();
            }
        };
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }
}
