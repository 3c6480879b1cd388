// Stand-in: the e-learning plugin frame's plugin: a piece of a host screen created from its
// context (the host) and its entry (its declaration).
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class Plugin {
    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public Context getContext() {
        return mPluginContext == null ? null : mPluginContext.getContext();
    }
}
