/*
 * Splits a component's properties map into text properties and groups at construction, then
 * answers lookups from those two tables, giving the caller's default when a key is missing or
 * unusable. Values that are lists become groups that keep only their map items; other non-null
 * values that are not maps are stored through toString; maps and nulls are dropped.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A config bean read from a "properties" map of the generated config: text values are single
 * properties, lists of maps are groups. An absent component gets an empty bean.
 */
public class ConfigBean implements IConfigBean {

    private final HashMap<String, String> mSingle = new HashMap<String, String>();
    private final HashMap<String, List<Map<String, Object>>> mGroups = new HashMap<String, List<Map<String, Object>>>();

    public ConfigBean(Map<String, Object> properties) {
        // A null map, as for a component missing from the configuration, leaves both tables empty.
        if (properties == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (Object item : (List<?>) value) {
                    if (item instanceof Map) {
                        // Entries in a list that are not maps are dropped, so indexes count only
                        // map items: [a, {x}, {y}] gives a group of 2.
                        items.add((Map<String, Object>) item);
                    }
                }
                mGroups.put(entry.getKey(), items);
            } else if (value != null && !(value instanceof Map)) {
                mSingle.put(entry.getKey(), value.toString());
            }
        }
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        String value = mSingle.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String getProperty(String groupName, int index, String key) {
        List<Map<String, Object>> items = mGroups.get(groupName);
        // A missing group or an out-of-range index gives null instead of an exception.
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        Object value = items.get(index).get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = mSingle.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // After trimming, anything other than "true" in any letter case reads as false, not as the
        // default: "yes" gives false.
        return Boolean.parseBoolean(value.trim());
    }

    @Override
    public int getPropertyInt(String key, int defaultValue) {
        String value = mSingle.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Example: " 42 " trims to 42, while "4.2" or "abc" fall back to the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String value = mSingle.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : new PageUri(value);
    }

    @Override
    public int getGroupItemCount(String groupName) {
        List<Map<String, Object>> items = mGroups.get(groupName);
        return items == null ? 0 : items.size();
    }

    @Override
    public HashMap<String, String> getAllSingleProperty() {
        // A copy is returned, so callers cannot change the bean's table.
        return new HashMap<String, String>(mSingle);
    }
}
