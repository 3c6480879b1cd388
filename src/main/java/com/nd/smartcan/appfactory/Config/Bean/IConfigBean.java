package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;

/**
 * One component's settings: single properties (key to text) and groups (lists of items).
 */
public interface IConfigBean {

    String getProperty(String key, String defaultValue);

    String getProperty(String groupName, int index, String key);

    boolean getPropertyBool(String key, boolean defaultValue);

    int getPropertyInt(String key, int defaultValue);

    PageUri getPropertyPageUri(String key, PageUri defaultValue);

    int getGroupItemCount(String groupName);

    HashMap<String, String> getAllSingleProperty();
}
