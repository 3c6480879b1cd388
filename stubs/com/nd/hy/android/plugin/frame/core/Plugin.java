// Stand-in: the plugin frame's base plugin: a part of a screen with its own lifecycle.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class Plugin {
    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;

    public Plugin(PluginContext context, PluginEntry entry) {
        this.pluginContext = context;
        this.pluginEntry = entry;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    public Context getContext() {
        return pluginContext.getContext();
    }

    public View findViewById(int id) {
        return pluginContext.getRootView().findViewById(id);
    }

    public void onCreated() {
    }
}
