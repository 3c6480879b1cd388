// Stand-in: the hy commons method bridge: calls by name the @ExportMethod methods of registered
// objects; a name nobody exports answers null.
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.smartcan.stub.StandInSettings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MethodBridge {
    private static final List<Object> TARGETS = new ArrayList<>();
    /** Registrations belong to one server stand-in (one run of the program). */
    private static String sScope;

    private static void checkScope() {
        String scope = String.valueOf(StandInSettings.getServer());
        if (!scope.equals(sScope)) {
            sScope = scope;
            TARGETS.clear();
        }
    }

    private MethodBridge() {
    }

    public static synchronized void registerAnnotatedClass(Object target) {
        checkScope();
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
            checkScope();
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
