/*
 * Singleton enum that holds the base URL for the module's HTTP calls. The URL starts from a
 * built-in default. setBaseUrl replaces it with one of the fixed server constants chosen by
 * environment type, and setEnvironmentConfig replaces it with a configured PROPERTY_BASE_URL
 * value. getBaseUrl returns the current value, asking the AppFactory config manager for this
 * module's service config first only when the stored value is empty. Whichever setter runs last
 * decides the URL.
 */
package com.nd.module_birthdaywishes.sdk.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * AppFactory中启动模块的配置
 */
public enum BirthdayWishesBaseUrl {
    INSTANCE;

    public static final String SERVER_TEST = "http://service-test.example/v0.1";
    public static final String SERVER_DEV = "http://service-dev.example/v0.1";
    public static final String SERVER_PRE_FORMAL = "https://service-beta.example/v0.1";
    public static final String SERVER_FORMAL = "https://service.example/v0.1";
    public static final String SERVER_AWS = "https://service-aws.example/v0.1";

    private static final String PROPERTY_BASE_URL = "PROPERTY_BASE_URL";
    /**
     * Starts non-empty, so getBaseUrl returns it directly until one of the setters replaces it.
     */
    private String mBaseUrl = "http://service-social.example/v0.1";

    /**
     * A missing config manager or a missing service config leaves mBaseUrl unchanged.
     */
    private void initBaseUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean config = configManager.getServiceBean("com.nd.social.birthdaywishes");
            if (config != null) {
                setEnvironmentConfig(config);
            }
        }
    }

    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            initBaseUrl();
        }
        return mBaseUrl;
    }

    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {

        // Each listed environment maps to its own constant, for example BETA to SERVER_PRE_FORMAL.
        switch (envType) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case FORMAL:
                mBaseUrl = SERVER_FORMAL;
                break;
            case BETA:
                mBaseUrl = SERVER_PRE_FORMAL;
                break;
            case AWS:
                mBaseUrl = SERVER_AWS;
                break;
            // Any environment type not listed above falls back to the formal server.
            default:
                mBaseUrl = SERVER_FORMAL;
                break;
        }
    }

    public void setEnvironmentConfig(IConfigBean config) {
        if (config != null) {
            // A missing property comes back as null, and an empty one is also ignored, so the
            // current URL is kept in both cases.
            String baseUrl = config.getProperty(PROPERTY_BASE_URL, null);
            if (!TextUtils.isEmpty(baseUrl)) {
                mBaseUrl = baseUrl;
            }
        }
    }

}
