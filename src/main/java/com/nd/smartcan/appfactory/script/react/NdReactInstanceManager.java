package com.nd.smartcan.appfactory.script.react;

/**
 * The native packages that components offer to the app's React pages. The framework's React host
 * is not built here, so no page takes them.
 */
public class NdReactInstanceManager {

    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    public void addReactPackage(Object reactPackage) {
    }
}
