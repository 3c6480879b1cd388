package com.nd.sdp.android.guard;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * A component that receives one event, as the component that handles it (here not built) would.
 */
final class EventRecorder extends ComponentBase {
    private static final String ID = "test.guard.event-recorder";
    MapScriptable param;

    static EventRecorder listen(String eventName) {
        EventRecorder recorder = new EventRecorder();
        recorder.setComponentInfo(AppFactory.instance().getApplicationContext(), "test.guard", "event-recorder");
        ComponentManager manager = ReflectionHelpers.getField(AppFactory.instance(), "mComponentManager");
        Map<String, ComponentBase> components = ReflectionHelpers.getField(manager, "mComponents");
        components.put(ID, recorder);
        AppFactory.instance().registerEvent(recorder.getContext(), eventName, ID, null, true);
        return recorder;
    }

    @Override
    public void onInit() {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        this.param = param;
        return null;
    }
}
