/*
 * Looks up e-learning server addresses in the app factory's configuration. getServerHost joins its
 * two arguments with an underscore and reads that property from the elearning-configs service
 * bean.
 */
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The e-learning servers' addresses, from the app's configuration: the "elearning-configs"
 * component's property "<server>_<key>" (e.g. exercise_api_host).
 */
public class EleConfigPropertyUtils {
    public static final String ELEARNING_CONFIGS = "com.nd.sdp.component.elearning-configs";

    /**
     * For example, ("erecommend", "host") reads "erecommend_host". The result is null when there
     * is no config manager, no bean, or no such property, because null is passed as the default.
     */
    public static String getServerHost(String server, String key) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager == null) {
            return null;
        }
        IConfigBean bean = manager.getServiceBean(ELEARNING_CONFIGS);
        return bean == null ? null : bean.getProperty(server + "_" + key, null);
    }
}
