// Stand-in: an advert item of the page SDK.
package com.nd.android.pagesdk.bean;

public class AdItem {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
