/*
 * Hands ServedBadger the ShortcutBadger library's same-named badger, which sets the badge and
 * lists its supported launchers.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

/**
 * 角标：由 me.leolin.shortcutbadger.impl.ZukHomeBadger 设置
 */
public class ZukHomeBadger extends ServedBadger {
    ZukHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.ZukHomeBadger());
    }
}
