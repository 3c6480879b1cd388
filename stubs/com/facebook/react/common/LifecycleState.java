// Stand-in: React Native (the engine does not run on this host; no served version here).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
