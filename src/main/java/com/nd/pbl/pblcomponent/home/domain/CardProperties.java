/*
 * Reads the header card's settings once from the launching Intent's string extras: a target uid,
 * boolean switches with their own defaults, and a credentials name and icon. Every value is fixed
 * at construction except the user id and the params switch, which have setters.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.content.Intent;

import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;

/**
 * What the header card shows, from the page's parameters: the user ("uid", else oneself) and the
 * parts switched on (text "true"/"false").
 */
public class CardProperties {

    private long otherUserId;
    private final boolean otherUser;
    private final boolean me_head_credentials;
    private boolean me_head_params;
    private final boolean me_head_send_flower;
    private final boolean show_nickname;
    private final boolean me_head_second;
    private final String credentials_name;
    private final int credentials_icon;

    public CardProperties(Intent intent) {
        String uid = intent.getStringExtra("uid");
        // Only an all-digit uid is used, so "abc", "-5" or a missing extra fall back to the
        // signed-in user's id. A digit string too long for a long makes parseLong throw.
        otherUserId = uid != null && uid.matches("\\d+") ? Long.parseLong(uid) : URLParam.getUserId();
        // Computed once here; a later setOtherUserId leaves this flag as it was derived from the
        // intent.
        otherUser = otherUserId != URLParam.getUserId();
        me_head_credentials = flag(intent, "me_head_credentials", false);
        // Params defaults on, as does show_nickname; credentials, send-flower and the second line
        // default off.
        me_head_params = flag(intent, "me_head_params", true);
        me_head_send_flower = flag(intent, "me_head_send_flower", false);
        show_nickname = flag(intent, "show_nickname", true);
        me_head_second = flag(intent, "me_head_second", false);
        credentials_name = intent.getStringExtra("credentials_name");
        String icon = intent.getStringExtra("credentials_icon");
        // Same digit check as uid: "12" gives 12, while any non-digit text or a missing extra
        // gives 0.
        credentials_icon = icon != null && icon.matches("\\d+") ? Integer.parseInt(icon) : 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing extra gives the default. Any present text other than "true" (in any letter case)
     * gives false, so "yes" or "1" turns a default-on switch off.
     */
    private static boolean flag(Intent intent, String key, boolean defaultValue) {
        String value = intent.getStringExtra(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean isOtherUser() {
        return otherUser;
    }

    public long getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(long otherUserId) {
        this.otherUserId = otherUserId;
    }

    public boolean isMe_head_credentials() {
        return me_head_credentials;
    }

    public boolean isMe_head_params() {
        return me_head_params;
    }

    public void setMe_head_params(boolean me_head_params) {
        this.me_head_params = me_head_params;
    }

    public boolean isMe_head_send_flower() {
        return me_head_send_flower;
    }

    public boolean isShow_nickname() {
        return show_nickname;
    }

    public boolean isMe_head_second() {
        return me_head_second;
    }

    public String getCredentials_name() {
        return credentials_name;
    }

    public int getCredentials_icon() {
        return credentials_icon;
    }
}
