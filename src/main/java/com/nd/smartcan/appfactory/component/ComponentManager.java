/*
 * Reads the native component list from the configuration, creates each component by reflection and
 * keeps it under its id in insertion order. createComponents must run before initComponents, which
 * calls the start hooks in three passes: onInit for all, afterInit for all, then afterInitByAsyn
 * for each on one background thread. Each step catches and logs a component's failure, so one
 * component does not stop the rest.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the components of G_app_announce "native" whose class is in the build and runs their
 * start hooks.
 */
public class ComponentManager {

    private static final String TAG = "ComponentManager";

    /**
     * Set once the main page has shown.
     */
    public static boolean isInitFinished = false;

    /**
     * LinkedHashMap keeps insertion order, so the init passes follow configuration order; a
     * duplicate id replaces the earlier component but keeps its first position.
     */
    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();
    /**
     * Unlike mComponents, this list is appended on every creation, so a duplicate id yields two
     * entries.
     */
    private final List<ComponentEntry> mEntries = new ArrayList<ComponentEntry>();
    /**
     * One daemon thread runs the afterInitByAsyn calls one after another in submission order and
     * does not keep the process alive.
     */
    private final ExecutorService mAsyncInit = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "apf-init");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Creates each component by its class name with its no-argument constructor. An entry whose
     * class is not built is skipped.
     */
    public void createComponents(Context context, ConfigManager configManager) {
        for (Map<String, Object> item : configManager.getNativeComponents()) {
            Object component = item.get("component");
            Object className = item.get("android");
            // Entries without a component map, or with a null or empty class name, are skipped
            // without logging.
            if (!(component instanceof Map) || !(className instanceof String) || TextUtils.isEmpty((String) className)) {
                continue;
            }
            String namespace = (String) ((Map<?, ?>) component).get("namespace");
            String name = (String) ((Map<?, ?>) component).get("name");
            String id = ProtocolUtils.getComId(namespace, name);
            try {
                Class<?> cls = Class.forName((String) className);
                if (!ComponentBase.class.isAssignableFrom(cls)) {
                    Logger.w(TAG, "not a component: " + className);
                    continue;
                }
                // newInstance needs an accessible no-argument constructor; otherwise it throws,
                // and the catch below logs and skips the component.
                ComponentBase base = (ComponentBase) cls.newInstance();
                base.setComponentInfo(context, namespace, name);
                mComponents.put(id, base);
                mEntries.add(new ComponentEntry(namespace, name, (String) className));
            } catch (ClassNotFoundException e) {
                Logger.i(TAG, "component not built: " + id);
            } catch (Throwable e) {
                Logger.e(TAG, "component " + id + " cannot be created: " + e);
            }
        }
    }

    /**
     * onInit of every component, then afterInit of every component, then afterInitByAsyn of
     * each on a worker thread. A failing component does not stop the others.
     */
    public void initComponents() {
        for (ComponentBase base : mComponents.values()) {
            try {
                base.onInit();
            } catch (Throwable e) {
                Logger.e(TAG, base.getId() + " onInit failed: " + e);
            }
        }
        for (ComponentBase base : mComponents.values()) {
            try {
                base.afterInit();
            } catch (Throwable e) {
                Logger.e(TAG, base.getId() + " afterInit failed: " + e);
            }
        }
        for (final ComponentBase base : mComponents.values()) {
            // Each hook is a separate task, so a slow one delays those after it, but a throwing
            // one does not.
            mAsyncInit.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        base.afterInitByAsyn();
                    } catch (Throwable e) {
                        Logger.e(TAG, base.getId() + " afterInitByAsyn failed: " + e);
                    }
                }
            });
        }
    }

    public ComponentBase getComponent(String id) {
        return id == null ? null : mComponents.get(id);
    }

    public List<ComponentBase> getComponents() {
        // Returns a copy, so callers may change the list without touching the map.
        return new ArrayList<ComponentBase>(mComponents.values());
    }

    public List<ComponentEntry> getComponentEntries() {
        // Returns the live list, not a copy.
        return mEntries;
    }
}
