// Stand-in: passes events that a JS page sends on to the app (the platform's event dispatcher).
package com.nd.smartcan.frame.event;

import org.json.JSONObject;

public interface IEventDispatcher {
    void dispatchEvent(String eventName, JSONObject data);
}
