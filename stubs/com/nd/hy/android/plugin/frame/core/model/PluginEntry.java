// Stand-in: the plugin frame's entry (a plugin's name and the view id it fills).
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String name;
    private final int containerId;

    public PluginEntry(String name, int containerId) {
        this.name = name;
        this.containerId = containerId;
    }

    public String getName() {
        return name;
    }

    public int getContainerId() {
        return containerId;
    }
}
