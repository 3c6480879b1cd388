/*
 * Holds four base URLs in static fields behind an eagerly created singleton. Each getter returns
 * null until its matching setter runs.
 */
package com.nd.sdp.android.guard.config;

/**
 * 网络地址配置管理
 */
public class NetUrlCfg {

    private final String TAG = getClass().getSimpleName();

    private static NetUrlCfg ourInstance = new NetUrlCfg();
    /**
     * Static, so a value set through the instance changes it for every caller. Nothing in this
     * class resets these fields.
     */
    private static String url = null;
    private static String webUrl = null;
    private static String imgUrl = null;
    private static String level4CultureUrl = null;

    private NetUrlCfg() {

    }

    public static NetUrlCfg getInstance() {
        return ourInstance;
    }


    public void setImgUrl(String imgUrl) {
        NetUrlCfg.imgUrl = imgUrl;
    }

    public void setUrl(String url) {
        NetUrlCfg.url = url;
    }

    public void setWebUrl(String webUrl) {
        NetUrlCfg.webUrl = webUrl;
    }

    /**
     * Returns the value stored by setUrl. There is no separate base-URL field.
     */
    public String getBaseUrl() {
        return url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLevel4CultureUrl() {
        return level4CultureUrl;
    }

    public void setLevel4CultureUrl(String level4CultureUrl) {
        NetUrlCfg.level4CultureUrl = level4CultureUrl;
    }
}
