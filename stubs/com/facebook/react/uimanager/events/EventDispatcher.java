// Stand-in: React Native's UI event dispatcher. With no JS engine here, it keeps the events it was
// given, in order.
package com.facebook.react.uimanager.events;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    private final List<Event> mDispatched = new ArrayList<>();

    public synchronized void dispatchEvent(Event event) {
        mDispatched.add(event);
    }

    public synchronized List<Event> getDispatchedEvents() {
        return new ArrayList<>(mDispatched);
    }
}
