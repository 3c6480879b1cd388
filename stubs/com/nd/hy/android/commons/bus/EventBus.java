// Stand-in: the hy commons event bus: named events go to the @ReceiveEvents methods of the
// registered receivers on the main thread; a sticky event also reaches receivers registered later.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.stub.StandInSettings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final List<Object> RECEIVERS = new ArrayList<>();
    private static final Map<String, Object[]> STICKY = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Receivers and sticky events belong to one server stand-in (one run of the program). */
    private static String sScope;

    private static void checkScope() {
        String scope = String.valueOf(StandInSettings.getServer());
        if (!scope.equals(sScope)) {
            sScope = scope;
            RECEIVERS.clear();
            STICKY.clear();
        }
    }

    private EventBus() {
    }

    public static synchronized void registerAnnotatedReceiver(Object receiver) {
        checkScope();
        if (!RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
        for (Map.Entry<String, Object[]> sticky : STICKY.entrySet()) {
            deliver(receiver, sticky.getKey(), sticky.getValue()[0]);
        }
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static synchronized void postEvent(String name, Object data) {
        checkScope();
        for (Object receiver : new ArrayList<>(RECEIVERS)) {
            deliver(receiver, name, data);
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, null);
    }

    public static synchronized void postEventSticky(String name, Object data) {
        checkScope();
        STICKY.put(name, new Object[]{data});
        postEvent(name, data);
    }

    public static synchronized void clearStickyEvents(String name) {
        STICKY.remove(name);
    }

    private static void deliver(final Object receiver, String name, final Object data) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null) {
                    continue;
                }
                for (String n : ann.name()) {
                    if (n.equals(name)) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.setAccessible(true);
                                    if (method.getParameterTypes().length == 0) {
                                        method.invoke(receiver);
                                    } else {
                                        method.invoke(receiver, data);
                                    }
                                } catch (Exception e) {
                                    throw new IllegalStateException("event " + method, e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
