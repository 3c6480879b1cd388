// Stand-in: one instance per class and application, made with its (possibly private) no-argument
// constructor.
package com.nd.sdp.star.starmodule.util;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class ContextInstanceFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();
    private static Context sApplication;

    private ContextInstanceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> cls) {
        Context app = AppContextUtils.getContext();
        if (app != sApplication) {
            INSTANCES.clear();
            sApplication = app;
        }
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                Constructor<T> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                instance = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls, e);
            }
            INSTANCES.put(cls, instance);
        }
        return (T) instance;
    }
}
