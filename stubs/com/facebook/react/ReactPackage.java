// Stand-in: React Native (the engine does not run on this host; no served version here). A package
// contributes native modules and view managers; the stand-in engine only keeps the packages.
package com.facebook.react;

public interface ReactPackage {
}
