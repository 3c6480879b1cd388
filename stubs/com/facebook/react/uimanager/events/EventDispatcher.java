// Stand-in: React Native's UI event dispatcher. With no JS engine here, an event goes nowhere.
package com.facebook.react.uimanager.events;

public class EventDispatcher {

    public void dispatchEvent(Event event) {
    }
}
