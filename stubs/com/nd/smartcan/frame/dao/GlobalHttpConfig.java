// Stand-in: the data layer's global URI arguments: "${name}" in any REST URI is filled from here.
package com.nd.smartcan.frame.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalHttpConfig {

    private static final Object NULL = new Object();
    private static final Map<String, Object> ARGUMENTS = new ConcurrentHashMap<>();

    private GlobalHttpConfig() {
    }

    public static void bindArgument(String name, Object value) {
        if (name != null) {
            ARGUMENTS.put(name, value == null ? NULL : value);
        }
    }

    public static Object getArgument(String name) {
        Object value = name == null ? null : ARGUMENTS.get(name);
        return value == NULL ? null : value;
    }

    public static boolean hasArgument(String name) {
        return name != null && ARGUMENTS.containsKey(name);
    }

    public static void unBindArgument(String name) {
        if (name != null) {
            ARGUMENTS.remove(name);
        }
    }
}
