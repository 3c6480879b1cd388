/*
 * A lazily created, process-wide holder of the wallet's hosts and environment number. The values
 * are read once from the app's config manager and never reloaded. The getters return the stored
 * values, with null for any host the config lacks.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/** The wallet's settings, read from the config bean of com.nd.sdp.component.wallet. */
public class WalletEnv {

    /**
     * volatile plus the double check lets threads skip the lock once the instance is set. The
     * instance is assigned only after loadConfig, so no thread sees unloaded fields.
     */
    private static volatile WalletEnv instance;

    /**
     * The value 8 stays when there is no config manager, no bean or no wallet_env property.
     */
    private int mWalletEnv = 8;
    private String mWalletHost;
    private String mWalletUcHost;
    private String mWalletLoveFundHost;
    private String updateCertHost;
    private String mWalletProtocolHost;

    public static WalletEnv getInstance() {
        if (instance == null) {
            synchronized (WalletEnv.class) {
                if (instance == null) {
                    WalletEnv env = new WalletEnv();
                    env.loadConfig();
                    instance = env;
                }
            }
        }
        return instance;
    }

    private void loadConfig() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        // A null manager or bean leaves every field at its default.
        IConfigBean config = manager == null ? null : manager.getServiceBean("com.nd.sdp.component.wallet");
        if (config != null) {
            mWalletEnv = config.getPropertyInt("wallet_env", 8);
            mWalletHost = config.getProperty("wallet_host", null);
            mWalletUcHost = config.getProperty("uc_host", null);
            mWalletLoveFundHost = config.getProperty("loveFund_host", null);
            updateCertHost = config.getProperty("wallet_cert", null);
            mWalletProtocolHost = config.getProperty("wallet_protocol_host", null);
            // the page paths are added with their own leading "/"
            if (mWalletProtocolHost != null && mWalletProtocolHost.endsWith("/")) {
                // Only one trailing slash is removed: "host/" becomes "host", and "host//" becomes
                // "host/".
                mWalletProtocolHost = mWalletProtocolHost.substring(0, mWalletProtocolHost.length() - 1);
            }
        }
    }

    public int getmWalletEnv() {
        return mWalletEnv;
    }

    public String getmWalletHost() {
        return mWalletHost;
    }

    public String getmWalletUcHost() {
        return mWalletUcHost;
    }

    public String getmWalletLoveFundHost() {
        return mWalletLoveFundHost;
    }

    public String getUpdateCertHost() {
        return updateCertHost;
    }

    public String getmWalletProtocolHost() {
        return mWalletProtocolHost;
    }
}
