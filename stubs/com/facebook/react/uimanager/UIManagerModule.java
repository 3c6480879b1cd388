// Stand-in: React Native's UI manager module; here only its event dispatcher.
package com.facebook.react.uimanager;

import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule {
    private final EventDispatcher mEventDispatcher = new EventDispatcher();

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }
}
