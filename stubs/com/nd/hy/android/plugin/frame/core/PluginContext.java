// Stand-in: the plugin frame's context (the screen a plugin lives in).
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.view.View;

public class PluginContext {
    private final Context context;
    private final View root;

    public PluginContext(Context context, View root) {
        this.context = context;
        this.root = root;
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return root;
    }
}
