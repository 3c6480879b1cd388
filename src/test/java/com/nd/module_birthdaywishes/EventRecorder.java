package com.nd.module_birthdaywishes;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helper: a component put into the started framework under an id, that keeps the events it
 * is sent (name and data); it registers each event under its own name as the method name.
 */
public class EventRecorder extends ComponentBase {

    public final List<Object[]> events = new ArrayList<>();

    @Override
    public void onInit() {
    }

    /** Puts a recorder in under the id and has it receive the given events. */
    @SuppressWarnings("unchecked")
    public static EventRecorder install(String id, String... eventNames) throws Exception {
        EventRecorder recorder = new EventRecorder();
        int dot = id.lastIndexOf('.');
        recorder.setComponentInfo(AppFactory.instance().getApplicationContext(), id.substring(0, dot), id.substring(dot + 1));
        Field managerField = AppFactory.class.getDeclaredField("mComponentManager");
        managerField.setAccessible(true);
        Field componentsField = ComponentManager.class.getDeclaredField("mComponents");
        componentsField.setAccessible(true);
        ((Map<String, ComponentBase>) componentsField.get(managerField.get(AppFactory.instance()))).put(id, recorder);
        for (String name : eventNames) {
            AppFactory.instance().registerEvent(AppFactory.instance().getApplicationContext(), name, id, name, true);
        }
        return recorder;
    }

    @Override
    protected synchronized MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        events.add(new Object[]{eventName, param});
        return new MapScriptable();
    }

    /** Pages asked of this component are kept as events named "page" with the address. */
    @Override
    public synchronized void goPage(Context context, PageUri pageUri) {
        MapScriptable<String, Object> page = new MapScriptable<>();
        page.put("address", pageUri.getPageUrl());
        events.add(new Object[]{"page", page});
    }

    /** The data of each event of that name received, in order. */
    public synchronized List<MapScriptable> data(String eventName) {
        List<MapScriptable> list = new ArrayList<>();
        for (Object[] e : events) {
            if (eventName.equals(e[0])) {
                list.add((MapScriptable) e[1]);
            }
        }
        return list;
    }
}
