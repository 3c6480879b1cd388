// Stand-in: a plugin's declaration (see Plugin): its name and the class that implements it.
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String mName;
    private final String mClassName;

    public PluginEntry(String name, String className) {
        mName = name;
        mClassName = className;
    }

    public String getName() {
        return mName;
    }

    public String getClassName() {
        return mClassName;
    }
}
