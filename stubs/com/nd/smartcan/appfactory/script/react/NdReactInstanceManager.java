// Stand-in: the framework's React Native host (not in this program). There is no script engine
// here: it keeps the packages the components add, in order, for whoever asks for them.
package com.nd.smartcan.appfactory.script.react;

import java.util.ArrayList;
import java.util.List;

public final class NdReactInstanceManager {

    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    private final List<Object> mPackages = new ArrayList<>();

    private NdReactInstanceManager() {
    }

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addReactPackage(Object reactPackage) {
        if (reactPackage != null && !mPackages.contains(reactPackage)) {
            mPackages.add(reactPackage);
        }
    }

    public synchronized List<Object> getReactPackages() {
        return new ArrayList<>(mPackages);
    }
}
