// Stand-in: React wrapper SDK (not served): the package that carries the page's bridge, its
// initial parameters (what the JS page reads) and the host's view managers.
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NdReactPackage implements ReactPackage {
    private final DefJsBridge mBridge;
    private final Map<String, Object> mParam;
    private final List<ReactViewManagerCreator> mViewManagerCreators;

    public NdReactPackage(DefJsBridge bridge, Map<String, Object> param, List<ReactViewManagerCreator> creators) {
        mBridge = bridge;
        mParam = param;
        mViewManagerCreators = creators == null ? new ArrayList<ReactViewManagerCreator>() : creators;
    }

    public Map<String, Object> getParam() {
        return mParam;
    }
}
