/*
 * Declares how components register a public method to receive a named event, and how an event is
 * sent either without waiting or synchronously with an array of MapScriptable results.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Events between components.
 */
public interface IApfEvent {

    /**
     * The component's method methodName receives the event.
     */
    void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync);

    void triggerEvent(Context context, String eventName, MapScriptable param);

    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);
}
