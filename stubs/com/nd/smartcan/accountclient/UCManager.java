// Stand-in: sign-in. The signed-in user's id comes from the system property "uc.uid"; none means guest.
package com.nd.smartcan.accountclient;

public class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public boolean isGuest() {
        String uid = System.getProperty("uc.uid");
        return uid == null || uid.length() == 0;
    }
}
