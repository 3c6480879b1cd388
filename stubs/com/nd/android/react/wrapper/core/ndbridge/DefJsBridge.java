// Stand-in: React wrapper SDK (not served): the bridge that exposes native modules and classes to
// the JS page by name. With no JS engine here nothing reads them; a class still needs a name space.
package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONException;

import java.util.Map;

public class DefJsBridge {

    public DefJsBridge(ISystemProxy systemProxy, Map<String, Object> contextObjects, String componentId) {
    }

    public void injectToJs(String entryName, IJsModule module) {
    }

    public void injectClassToJs(String ns, Class<? extends IJsNewInstance> cls) throws JSONException {
        if (ns == null || ns.isEmpty()) {
            throw new JSONException("class name space is empty");
        }
    }
}
