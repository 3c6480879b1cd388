/*
 * Hands ServedBadger the library's OPPOHomeBader class, which sets the badge and lists its
 * supported launchers.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

/**
 * 角标：由 me.leolin.shortcutbadger.impl.OPPOHomeBader 设置
 */
public class OPPOHomeBadger extends ServedBadger {
    OPPOHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.OPPOHomeBader());
    }
}
