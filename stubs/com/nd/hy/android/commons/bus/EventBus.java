// Stand-in: the hy commons named-event bus. A registered receiver's methods marked @ReceiveEvents
// get the events of their names, with the event's data (one parameter) or none, on the poster's
// thread. A sticky event is also kept for receivers that register later.
package com.nd.hy.android.commons.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    private static final List<Object> RECEIVERS = new ArrayList<>();
    private static final java.util.Map<String, Object> STICKY = new java.util.LinkedHashMap<>();

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        java.util.Map<String, Object> sticky;
        synchronized (EventBus.class) {
            if (RECEIVERS.contains(receiver)) {
                return;
            }
            RECEIVERS.add(receiver);
            sticky = new java.util.LinkedHashMap<>(STICKY);
        }
        for (java.util.Map.Entry<String, Object> e : sticky.entrySet()) {
            deliver(receiver, e.getKey(), e.getValue());
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, null);
    }

    public static void postEventSticky(String name, Object data) {
        synchronized (EventBus.class) {
            STICKY.put(name, data);
        }
        post(name, data);
    }


    public static void postEvent(String name) {
        post(name, null);
    }

    public static void postEvent(String name, Object data) {
        post(name, data);
    }

    public static synchronized void clearStickyEvents(String name) {
        STICKY.remove(name);
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void post(String name, Object data) {
        List<Object> receivers;
        synchronized (EventBus.class) {
            receivers = new ArrayList<>(RECEIVERS);
        }
        for (Object receiver : receivers) {
            deliver(receiver, name, data);
        }
    }

    private static void deliver(Object receiver, String name, Object data) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !contains(ann.name(), name)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, data);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("event " + name + " to " + method, e);
                }
            }
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
