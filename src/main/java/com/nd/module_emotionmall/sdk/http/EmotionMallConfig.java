/*
 * Holds the emotion mall's server base URL as a single enum instance. The URL is either chosen
 * from a fixed table by environment type through setBaseUrl, or read lazily from the app factory's
 * service configuration when no non-empty value has been set yet. EmotionMallApi reads it through
 * getBaseUrl on every request.
 */
package com.nd.module_emotionmall.sdk.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum EmotionMallConfig {
    INSTANCE;

    private static final String EMOTIONMALL_ENVKEY="EMOTIONMALL_ENVKEY";

    /**日常*/
    public static final String SERVER_DEV = "http://im-emotion.dev.example/v0.3";

    /**测试*/
    public static final String SERVER_TEST = "http://im-emotion.debug.example/v0.3";

    /**预生产*/
    public static final String SERVER_PRE_FORMAL= "https://im-emotion.beta.example/v0.3";

    /**压测*/
    public static final String SERVER_PRESSUER_TEST = "http://im-emotion.qa.example/v0.3";

    /**正式*/
    public static final String SERVER_FORMAL = "https://imemotion.example/v0.3";

    /**正式AWS*/
    public static final String SERVER_AWS = "http://im-emotion.aws.example/v0.3";

    public static final String SERVER_DY_E_JIA = "http://im-emotion.partner.example/v0.3";

    private String mBaseUrl;

    EmotionMallConfig() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The configuration is consulted only while mBaseUrl is null or empty. A URL set by setBaseUrl
     * therefore takes precedence, and a configured value, once found, is cached. If neither source
     * supplies one, null or "" is returned.
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean("com.nd.social.emotionmall");
                if (configBean != null) {
                    // The value is read from the "com.nd.social.emotionmall" service bean. An
                    // empty property leaves mBaseUrl unchanged.
                    String env = configBean.getProperty(EmotionMallConfig.EMOTIONMALL_ENVKEY, null);
                    if (!TextUtils.isEmpty(env)) mBaseUrl = env;
                }
            }
        }
        return mBaseUrl;
    }

    /**
     * Calling this after a URL has been cached replaces it. An unknown type sets "", which makes
     * the next getBaseUrl look at the configuration again.
     */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE type) {
        switch (type) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case PERFORMANCE:
                mBaseUrl = SERVER_PRESSUER_TEST;
                break;
            case PRE_ONLINE:
                mBaseUrl = SERVER_PRE_FORMAL;
                break;
            case ONLINE:
                mBaseUrl = SERVER_FORMAL;
                break;
            case MULTI_COLLBORATION:
                mBaseUrl = SERVER_AWS;
                break;
            case DY_EJIA:
                mBaseUrl = SERVER_DY_E_JIA;
                break;
            default:
                mBaseUrl = "";
        }
    }

}
