/*
 * executeBadge checks the inherited mNotification field. When a notification was supplied
 * beforehand, the count goes onto it through the library's static applyNotification; when it is
 * null, ServedBadger's path runs. So the notification has to be supplied before the count for it
 * to be used.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

/**
 * 小米桌面：有通知时把角标数放进通知（me.leolin.shortcutbadger.ShortcutBadger.applyNotification），
 * 否则由 me.leolin.shortcutbadger.impl.XiaomiHomeBadger 设置
 */
public class XiaomiHomeBadger extends ServedBadger {
    XiaomiHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.XiaomiHomeBadger());
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        if (mNotification != null) {
            me.leolin.shortcutbadger.ShortcutBadger.applyNotification(mContext, mNotification, badgeCount);
        } else {
            super.executeBadge(badgeCount);
        }
    }
}
