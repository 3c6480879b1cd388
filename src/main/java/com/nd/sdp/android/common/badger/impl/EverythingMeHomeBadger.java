/*
 * Hands ServedBadger a new instance of the ShortcutBadger library's same-named badger, which sets
 * the badge and lists its supported launchers.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

/**
 * 角标：由 me.leolin.shortcutbadger.impl.EverythingMeHomeBadger 设置
 */
public class EverythingMeHomeBadger extends ServedBadger {
    EverythingMeHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.EverythingMeHomeBadger());
    }
}
