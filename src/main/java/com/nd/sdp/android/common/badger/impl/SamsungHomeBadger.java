/*
 * Hands ServedBadger the ShortcutBadger library's same-named badger, which both sets the badge and
 * lists its supported launchers.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

/**
 * 角标：由 me.leolin.shortcutbadger.impl.SamsungHomeBadger 设置
 */
public class SamsungHomeBadger extends ServedBadger {
    SamsungHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.SamsungHomeBadger());
    }
}
