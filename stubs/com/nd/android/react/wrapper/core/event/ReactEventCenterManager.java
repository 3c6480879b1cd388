// Stand-in: React wrapper SDK (not served): where events from JS pages go out to the app.
package com.nd.android.react.wrapper.core.event;

import com.nd.smartcan.frame.event.IEventDispatcher;

public final class ReactEventCenterManager {
    private static IEventDispatcher sDispatcher;

    private ReactEventCenterManager() {
    }

    public static void init(IEventDispatcher dispatcher) {
        sDispatcher = dispatcher;
    }

    public static IEventDispatcher getDispatcher() {
        return sDispatcher;
    }
}
