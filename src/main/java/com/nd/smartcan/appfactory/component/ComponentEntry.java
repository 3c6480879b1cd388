package com.nd.smartcan.appfactory.component;

/**
 * A component named in G_app_announce whose class is in the build.
 */
public class ComponentEntry {

    public String mNamespace;
    public String mName;
    public String mClassName;

    public ComponentEntry(String namespace, String name, String className) {
        mNamespace = namespace;
        mName = name;
        mClassName = className;
    }
}
