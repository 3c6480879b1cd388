package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * Builds one generated configuration section (com.nd.smartcan.appfactory.generate.G_*) as a map.
 */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
