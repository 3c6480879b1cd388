package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The e-learning settings of the app config (the elearning-configs block): a server is named by
 * its prefix and suffix, so ("exercise_api", "host") reads "exercise_api_host".
 */
public class EleConfigPropertyUtils {
    private static final String ELE_CONFIGS = "com.nd.sdp.component.elearning-configs";

    public static String getServerHost(String prefix, String suffix) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? null
                : configManager.getServiceBean(ELE_CONFIGS).getProperty(prefix + "_" + suffix, null);
    }
}
