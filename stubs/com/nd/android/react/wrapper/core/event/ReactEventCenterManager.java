// Stand-in: React wrapper SDK (not served): where events from JS pages go out to the app. With no
// JS engine here no page sends any, so the app's dispatcher is not kept.
package com.nd.android.react.wrapper.core.event;

import com.nd.smartcan.frame.event.IEventDispatcher;

public final class ReactEventCenterManager {

    private ReactEventCenterManager() {
    }

    public static void init(IEventDispatcher dispatcher) {
    }
}
