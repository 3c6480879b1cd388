// Stand-in: React Native (the engine does not run on this host; no served version here).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
