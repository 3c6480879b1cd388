// Stand-in: hy commons' method bridge: a module exports a function under a name, another calls it
// by that name without knowing the module; an unknown name answers null.
package com.nd.hy.android.commons.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodBridge {
    /** An exported function. */
    public interface Method {
        Object invoke(Object... args);
    }

    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();

    private MethodBridge() {
    }

    public static void register(String name, Method method) {
        METHODS.put(name, method);
    }

    public static void unregister(String name) {
        METHODS.remove(name);
    }

    public static Object call(String name, Object... args) {
        Method method = METHODS.get(name);
        return method == null ? null : method.invoke(args);
    }
}
