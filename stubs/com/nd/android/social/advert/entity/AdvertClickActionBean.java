// Stand-in: what a tap on an advert asks to open (a page address or a web address).
package com.nd.android.social.advert.entity;

public class AdvertClickActionBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
