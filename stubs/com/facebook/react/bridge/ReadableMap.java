// Stand-in: React Native bridge map (values passed between JS and native), over a Java map.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    ReadableMapKeySetIterator keySetIterator();
}
