// Stand-in: hy commons' method bridge: a module exports a function under a name, another calls it
// by that name without knowing the module; an unknown name answers null. An object's methods marked
// @ExportMethod are exported by registerAnnotatedClass until unregisterAnnotatedClass.
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.util.Arrays;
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

    public static void registerAnnotatedClass(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
                ExportMethod ann = method.getAnnotation(ExportMethod.class);
                if (ann != null) {
                    method.setAccessible(true);
                    METHODS.put(ann.name(), new Exported(target, method));
                }
            }
        }
    }

    public static void unregisterAnnotatedClass(Object target) {
        for (Map.Entry<String, Method> e : METHODS.entrySet()) {
            if (e.getValue() instanceof Exported && ((Exported) e.getValue()).target == target) {
                METHODS.remove(e.getKey(), e.getValue());
            }
        }
    }

    public static Object call(String name, Object... args) {
        Method method = METHODS.get(name);
        return method == null ? null : method.invoke(args);
    }

    /** A method of a registered object; extra arguments past its parameters are dropped. */
    private static final class Exported implements Method {
        final Object target;
        final java.lang.reflect.Method method;

        Exported(Object target, java.lang.reflect.Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public Object invoke(Object... args) {
            int n = method.getParameterTypes().length;
            Object[] given = args == null ? new Object[0] : args;
            try {
                return method.invoke(target, n == given.length ? given : Arrays.copyOf(given, n));
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
