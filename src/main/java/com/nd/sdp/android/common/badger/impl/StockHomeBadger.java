/*
 * Sets the badge through the library's DefaultBadger but replaces its launcher list with four
 * fixed package names. This badger therefore claims exactly those launchers, whatever
 * DefaultBadger itself reports.
 */
package com.nd.sdp.android.common.badger.impl;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 原生桌面：发送通用的 BADGE_COUNT_UPDATE 广播（me.leolin.shortcutbadger.impl.DefaultBadger）
 */
public class StockHomeBadger extends ServedBadger {
    StockHomeBadger(Context context) {
        super(context, new me.leolin.shortcutbadger.impl.DefaultBadger());
    }

    @Override
    protected List<String> getSupportLaunchers() {
        return Arrays.asList("com.android.launcher", "com.android.launcher2", "com.android.launcher3",
                "com.google.android.apps.nexuslauncher");
    }
}
