// Stand-in: the hy commons method bridge: calls by name the @ExportMethod methods of registered
// objects; a name nobody exports answers null.
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MethodBridge {
    private static final List<Object> TARGETS = new ArrayList<>();

    private MethodBridge() {
    }

    public static synchronized void registerAnnotatedClass(Object target) {
        if (!TARGETS.contains(target)) {
            TARGETS.add(target);
        }
    }

    public static synchronized void unregisterAnnotatedClass(Object target) {
        TARGETS.remove(target);
    }

    public static Object call(String name, Object... args) {
        List<Object> targets;
        synchronized (MethodBridge.class) {
            targets = new ArrayList<>(TARGETS);
        }
        for (int i = targets.size() - 1; i >= 0; i--) {
            Object target = targets.get(i);
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    ExportMethod ann = method.getAnnotation(ExportMethod.class);
                    if (ann != null && ann.name().equals(name)) {
                        try {
                            method.setAccessible(true);
                            return method.invoke(target, args);
                        } catch (Exception e) {
                            throw new IllegalStateException("bridge " + name, e);
                        }
                    }
                }
            }
        }
        return null;
    }
}
