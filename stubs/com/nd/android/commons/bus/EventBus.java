// Stand-in: the platform's named-event bus. A receiver registered with names gets the events of
// those names; one registered with none gets every event. Events are delivered on the UI thread
// (at once when posted from it).
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventBus {

    /** receiver -> its names (empty: every event) */
    private static final Map<EventReceiver, Set<String>> RECEIVERS = new LinkedHashMap<>();

    private EventBus() {
    }

    public static void registerReceiver(EventReceiver receiver, String... names) {
        if (receiver == null) {
            return;
        }
        synchronized (RECEIVERS) {
            Set<String> set = RECEIVERS.get(receiver);
            if (set == null) {
                set = new HashSet<>();
                RECEIVERS.put(receiver, set);
            }
            if (names != null) {
                set.addAll(Arrays.asList(names));
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(receiver);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String name, final Object data) {
        final List<EventReceiver> targets = new ArrayList<>();
        synchronized (RECEIVERS) {
            for (Map.Entry<EventReceiver, Set<String>> e : RECEIVERS.entrySet()) {
                if (e.getValue().isEmpty() || e.getValue().contains(name)) {
                    targets.add(e.getKey());
                }
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventReceiver r : targets) {
                    synchronized (RECEIVERS) {
                        if (!RECEIVERS.containsKey(r)) {
                            continue;
                        }
                    }
                    r.onEvent(name, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
