/*
 * Reads the barrier component's API host from the app's service configuration each time it is
 * asked; the eager singleton keeps no state.
 */
package com.nd.sdp.android.gaming.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The barrier component's service addresses.
 */
public final class ServiceConfig {

    public static final String COMPONENT_ID = "com.nd.sdp.component.barrier";

    private static final ServiceConfig INSTANCE = new ServiceConfig();

    private ServiceConfig() {
    }

    public static ServiceConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The configured host without its trailing "/", since every API path starts with "/".
     */
    public String getGamingTestApiUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Null when no config manager exists or the ebarrier_gaming_test_api_host property is
        // unset.
        String host = configManager == null ? null
                : configManager.getServiceBean(COMPONENT_ID).getProperty("ebarrier_gaming_test_api_host", null);
        while (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
