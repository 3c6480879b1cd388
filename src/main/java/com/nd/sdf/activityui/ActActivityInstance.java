/*
 * A single shared instance, reached through instance(), holds a mutable map of component data and
 * a detail-page web address. getComponentDataMap hands out the map itself, so every caller sees
 * the others' changes.
 */
package com.nd.sdf.activityui;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity component's settings as the screens read them.
 */
public final class ActActivityInstance {

    private static final ActActivityInstance INSTANCE = new ActActivityInstance();

    private final Map<String, Object> mComponentDataMap = new HashMap<>();
    private String mActDetailWebUrl;

    private ActActivityInstance() {
    }

    public static ActActivityInstance instance() {
        return INSTANCE;
    }

    public Map<String, Object> getComponentDataMap() {
        return mComponentDataMap;
    }

    public void setActDetailWebUrl(String url) {
        mActDetailWebUrl = url;
    }
}
