/*
 * Carries what a component chose for a page: the activity class name, the parameters to pass and
 * an optional Intent.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * What a component answers for a page: the activity class to start and its parameters.
 */
public class PageWrapper {

    private String mClassName;
    private final Map<String, String> mParam = new HashMap<String, String>();
    private Intent mIntent;

    public PageWrapper(String className) {
        this(className, null);
    }

    /**
     * The page's query values are copied into this wrapper's own map, so setParam changes only the
     * wrapper. A null pageUri starts the map empty.
     */
    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        if (pageUri != null) {
            mParam.putAll(pageUri.getParam());
        }
    }

    public String getClassName() {
        return mClassName;
    }

    /**
     * Overwrites any value the page address gave for the same key.
     */
    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
