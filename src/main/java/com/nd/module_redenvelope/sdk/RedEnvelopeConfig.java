/*
 * A single enum instance holds the red envelope service base URL that callers read through
 * getBaseUrl. Either setter can assign it: one reads a configuration bean property, the other maps
 * an environment type to a fixed server address. Whichever setter assigns last wins, and the URL
 * stays null until one of them does.
 */
package com.nd.module_redenvelope.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum RedEnvelopeConfig {
    INSTANCE;

    public static final String  REDENVELOPE_ENVKEY = "RedEnvelope_Host_Url";

    public static final String  SERVER_TEST = "http://rewards-debug.service.example/v1.0";
    public static final String  SERVER_DEV = "http://rewards-dev.service.example/v1.0";
    public static final String  SERVER_PRESSUER_TEST = "http://rewards-qa.service.example/v1.0";
    public static final String  SERVER_PRE_FORMAL = "https://rewards-beta.service.example/v1.0";
    public static final String  SERVER_FORMAL = "https://rewards.service.example/v1.0";
    public static final String  SERVER_AWS = "";
    public static final String  SERVER_GRAY= "http://rewards-gray.service.example/v1.0";


    private String mBaseUrl;

    RedEnvelopeConfig() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     *设置host的基础地址
     * @param configBean 包含红包 host 地址的配置
     */
    public void setConfigBean(IConfigBean configBean) {
        // A missing property yields null, and TextUtils.isEmpty treats null like an empty string,
        // so either case leaves the earlier URL in place.
        String url = configBean.getProperty(REDENVELOPE_ENVKEY, null);
        if(!TextUtils.isEmpty(url)){
            mBaseUrl = url;
        }
    }


    /**
     * 根据环境类型配置基础地址
     * @param envType 环境类型
     */
    public void setEnvType(ProtocolConstant.ENV_TYPE envType)
    {

        // Switching on a null envType throws NullPointerException.
        switch (envType) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                break;
            case AWS:
                mBaseUrl = SERVER_AWS;
                break;
            // Any type not matched above falls back to the formal server.
            default:
                mBaseUrl = SERVER_FORMAL;
                break;
        }
    }
}
