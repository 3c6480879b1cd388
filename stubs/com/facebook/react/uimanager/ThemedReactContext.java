// Stand-in: the context React Native gives native views; holds the native modules (here the UI
// manager).
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ThemedReactContext extends ContextWrapper {
    private final Map<Class<?>, Object> mModules = new HashMap<>();

    public ThemedReactContext(Context base) {
        super(base);
        mModules.put(UIManagerModule.class, new UIManagerModule());
    }

    public <T> T getNativeModule(Class<T> moduleInterface) {
        return moduleInterface.cast(mModules.get(moduleInterface));
    }
}
