package com.nd.module_cloudalbum.ui.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * Where the album module keeps files: per environment.
 */
public final class LocalPathUtil {

    private static final LocalPathUtil INSTANCE = new LocalPathUtil();

    private LocalPathUtil() {
    }

    public static LocalPathUtil getInstance() {
        return INSTANCE;
    }

    /** The environment's name, one folder per environment. */
    public String getEnv() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null || configManager.getEnvironment() == null ? "default"
                : configManager.getEnvironment().name().toLowerCase();
    }
}
