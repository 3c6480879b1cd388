package com.nd.sdp.android.ndvote;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A component of the test that receives the vote component's outgoing events (publishVote,
 * doVote, deleteVote) as another module would, and keeps what it got.
 */
public class EventRecorder extends ComponentBase {
    public static final String ID = "test.vote-listener";
    public final List<String> names = new ArrayList<>();
    public final List<MapScriptable> params = new ArrayList<>();

    @Override
    public void onInit() {
    }

    @Override
    protected synchronized MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        names.add(methodName);
        params.add(param);
        return null;
    }

    public synchronized MapScriptable last(String name) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equals(name)) {
                return params.get(i);
            }
        }
        return null;
    }

    /** Adds a recorder to the started program and registers it for the given events. */
    @SuppressWarnings("unchecked")
    public static EventRecorder install(Context context, String... events) throws Exception {
        EventRecorder recorder = new EventRecorder();
        recorder.setComponentInfo(context, "test", "vote-listener");
        Field managerField = AppFactory.class.getDeclaredField("mComponentManager");
        managerField.setAccessible(true);
        ComponentManager manager = (ComponentManager) managerField.get(AppFactory.instance());
        Field components = ComponentManager.class.getDeclaredField("mComponents");
        components.setAccessible(true);
        ((Map<String, ComponentBase>) components.get(manager)).put(ID, recorder);
        for (String event : events) {
            AppFactory.instance().registerEvent(context, event, ID, event, true);
        }
        return recorder;
    }
}
