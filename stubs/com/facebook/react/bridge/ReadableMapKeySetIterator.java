// Stand-in: React Native bridge map key iterator (see ReadableMap).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
