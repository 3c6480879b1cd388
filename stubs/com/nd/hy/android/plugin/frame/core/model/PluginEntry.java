// Stand-in: a plugin's declaration (see Plugin): its name, the class that implements it and the
// layout it shows (0 for none).
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String mName;
    private final String mClassName;
    private final int mLayoutId;

    public PluginEntry(String name, String className) {
        this(name, className, 0);
    }

    public PluginEntry(String name, String className, int layoutId) {
        mName = name;
        mClassName = className;
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public String getName() {
        return mName;
    }

    public String getClassName() {
        return mClassName;
    }
}
