package com.nd.smartcan.appfactory.script.react;

import java.util.ArrayList;
import java.util.List;

/**
 * The native packages that components offer to the app's React pages; the React host reads them
 * when it builds its instance.
 */
public class NdReactInstanceManager {

    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    private final List<Object> mReactPackages = new ArrayList<Object>();

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addReactPackage(Object reactPackage) {
        if (reactPackage != null && !mReactPackages.contains(reactPackage)) {
            mReactPackages.add(reactPackage);
        }
    }

    public synchronized List<Object> getReactPackages() {
        return new ArrayList<Object>(mReactPackages);
    }
}
