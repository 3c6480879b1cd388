// Stand-in: React wrapper SDK (not served): the bridge that exposes native modules and classes to
// the JS page by name. With no JS engine here it keeps them by name.
package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefJsBridge {
    private final ISystemProxy mSystemProxy;
    private final Map<String, Object> mContextObjects;
    private final String mComponentId;
    private final Map<String, IJsModule> mModules = new LinkedHashMap<>();
    private final Map<String, Class<? extends IJsNewInstance>> mClasses = new LinkedHashMap<>();

    public DefJsBridge(ISystemProxy systemProxy, Map<String, Object> contextObjects, String componentId) {
        mSystemProxy = systemProxy;
        mContextObjects = contextObjects;
        mComponentId = componentId;
    }

    public void injectToJs(String entryName, IJsModule module) {
        mModules.put(entryName, module);
    }

    public void injectClassToJs(String ns, Class<? extends IJsNewInstance> cls) throws JSONException {
        if (ns == null || ns.isEmpty()) {
            throw new JSONException("class name space is empty");
        }
        mClasses.put(ns, cls);
    }

    public Map<String, IJsModule> getModules() {
        return Collections.unmodifiableMap(mModules);
    }

    public String getComponentId() {
        return mComponentId;
    }
}
