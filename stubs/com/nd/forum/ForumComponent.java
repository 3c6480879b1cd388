// Stand-in: the forum component's shared settings (com.nd.forum; the forum component itself is not
// in this program). The share web address stays empty until a forum sets it.
package com.nd.forum;

public final class ForumComponent {

    public static String PROPERTY_SHARE_WEBURL = "";

    private ForumComponent() {
    }
}
