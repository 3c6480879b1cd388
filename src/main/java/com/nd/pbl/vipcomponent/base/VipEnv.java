/*
 * Holds the VIP service host and VIP center URL for the component, starting from built-in defaults
 * and replacing them with values from the app's service configuration. getInstance builds one
 * instance lazily with double-checked locking and runs init before publishing it through the
 * volatile field, so no caller sees an instance before its configuration is applied. The setters
 * can change either value later.
 */
package com.nd.pbl.vipcomponent.base;

import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class VipEnv {

    /**
     * Property keys looked up in the service bean registered under the component name.
     */
    interface KEY {

        String ENV_VIP_HOST = "envVipHost";
        String ENV_VIP_CENTER_URL = "envVipCenterUrl";
    }

    private static volatile VipEnv sInstance;

    /**
     * Defaults stay in effect when there is no config manager or no service bean.
     */
    private String vipHost = "https://vip.example";
    private String vipCenterUrl = "http://center.example?_maf_menu_ids=none#!/vip";

    private VipEnv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VipEnv getInstance() {
        if (sInstance == null) {
            synchronized (VipEnv.class) {
                if (sInstance == null) {
                    VipEnv pblEnv = new VipEnv();
                    // init must finish before the assignment, or another thread passing the outer
                    // null check could use unconfigured values.
                    pblEnv.init();

                    sInstance = pblEnv;
                }
            }

        }
        return sInstance;
    }

    private void init() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        // Without a config manager, init returns early and the defaults are kept.
        if (manager == null) {
            return;
        }

        IConfigBean config = manager.getServiceBean(BuildConfig.COMPONENT_NAME);
        if (config != null) {
            // The current built-in value is passed alongside each key.
            setVipHost(config.getProperty(KEY.ENV_VIP_HOST, vipHost));
            setVipCenterUrl(config.getProperty(KEY.ENV_VIP_CENTER_URL, this.vipCenterUrl));
        }
    }

    public String getVipHost() {
        return vipHost;
    }

    public void setVipHost(String vipHost) {
        this.vipHost = vipHost;
    }

    public String getVipCenterUrl() {
        return vipCenterUrl;
    }

    public void setVipCenterUrl(String vipCenterUrl) {
        this.vipCenterUrl = vipCenterUrl;
    }
}
