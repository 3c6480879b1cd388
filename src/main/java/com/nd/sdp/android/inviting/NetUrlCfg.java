/*
 * Holds the inviting server's base URL and a web URL in static fields behind one eagerly created
 * instance; InvitingComponent sets the base URL during its asynchronous init, and the base URL is
 * null until then.
 */
package com.nd.sdp.android.inviting;

import com.nd.sdp.imapp.fix.Hack;

public class NetUrlCfg {

    private final String TAG = this.getClass().getSimpleName();
    private static String url = null;
    private static NetUrlCfg ourInstance = new NetUrlCfg();
    private static String webUrl = null;

    public static NetUrlCfg getInstance() {
        return ourInstance;
    }

    private NetUrlCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return url;
    }

    public void setUrl(String baseUrl) {
        url = baseUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String url) {
        webUrl = url;
    }
}
