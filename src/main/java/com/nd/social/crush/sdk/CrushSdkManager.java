/*
 * A process-wide holder that sets the crush REST base URL. getInstance returns one instance, built
 * lazily by the holder class on first access. init writes the host plus "/v0.1/" into
 * CrushSdkConfig.BASE_URL, and the DAOs read that value when they build request URIs.
 */
package com.nd.social.crush.sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.sdk.config.CrushSdkConfig;

public class CrushSdkManager {

    private static class SingletonHolder {

        public static final CrushSdkManager INSTANCE = new CrushSdkManager();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static CrushSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CrushSdkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CrushSdkManager init(ICrushSdkConfig config) {
        if (config != null) {
            // If the host is "h", BASE_URL becomes "h/v0.1/"; a null config leaves BASE_URL as it
            // was.
            CrushSdkConfig.BASE_URL = config.getCrushApiHost() + "/v0.1/";
        }

        return this;
    }
}
