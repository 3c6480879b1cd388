/*
 * Adapts a badger from the ShortcutBadger library to this package's ShortcutBadger base class.
 * executeBadge passes the inherited context and component name to the wrapped badger, and
 * getSupportLaunchers returns the wrapped badger's list.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import com.nd.sdp.android.common.badger.ShortcutBadgeException;

import java.util.List;

/**
 * 各桌面的角标设置交给 ShortcutBadger 库（me.leolin）中对应桌面的实现
 */
abstract class ServedBadger extends ShortcutBadger {
    private final me.leolin.shortcutbadger.Badger mServedBadger;

    ServedBadger(Context context, me.leolin.shortcutbadger.Badger servedBadger) {
        super(context);
        mServedBadger = servedBadger;
    }

    @Override
    protected void executeBadge(int badgeCount) throws ShortcutBadgeException {
        try {
            mServedBadger.executeBadge(mContext, getComponentName(), badgeCount);
        } catch (me.leolin.shortcutbadger.ShortcutBadgeException e) {
            // The library's exception is rewrapped with its message and kept as the cause, so
            // callers deal only with this package's exception type.
            throw new ShortcutBadgeException(e.getMessage(), e);
        }
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return mServedBadger.getSupportLaunchers();
    }
}
