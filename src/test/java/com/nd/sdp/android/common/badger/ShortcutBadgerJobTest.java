/*
 * Registers com.android.launcher3 as the home app and as the receiver of the badge-update action
 * in Robolectric's package manager, then sends two counts through ShortcutBadger. The broadcasts
 * the app sent are filtered down to the badge action; the first and last are compared, so the two
 * counts must go out as separate broadcasts. The first carries the count with the app's package
 * and launcher activity class; the last shows a negative count sent as 0.
 */
package com.nd.sdp.android.common.badger;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import com.nd.sdp.android.common.badger.impl.ShortcutBadger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher-icon badge: on a device whose home screen is the stock launcher, the count reaches
 * the launcher's badge receiver with the app's launcher activity; a negative count is sent as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutBadgerJobTest {
    /**
     * The broadcast action the launcher's badge receiver is registered for below.
     */
    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void countReachesTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Makes launcher3 the answer to a home-screen query, so the badger treats the home screen
        // as that launcher.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                resolveInfo("com.android.launcher3", "com.android.launcher3.Launcher"));
        // Without a receiver for the badge action the launcher would not be seen as able to take a
        // badge.
        pm.addResolveInfoForIntent(new Intent(ACTION),
                resolveInfo("com.android.launcher3", "com.android.launcher3.BadgeReceiver"));

        ShortcutBadger.with(app).count(3);
        // A negative count, which must go out as 0.
        ShortcutBadger.with(app).count(-2);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent first = null;
        Intent last = null;
        for (Intent intent : sent) {
            if (ACTION.equals(intent.getAction())) {
                // Keeps the first matching broadcast and overwrites last each time, so last ends
                // as the final one.
                first = first == null ? intent : first;
                last = intent;
            }
        }
        // Both counts must have produced their own broadcast: two matches that are not the same
        // intent.
        assertTrue(first != null && first != last);
        assertEquals(3, first.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), first.getStringExtra("badge_count_package_name"));
        // The class sent is the app's launcher activity, as the package manager's launch intent
        // names it.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .getComponent().getClassName(), first.getStringExtra("badge_count_class_name"));
        // The -2 count arrives as 0.
        assertEquals(0, last.getIntExtra("badge_count", -1));
    }

    /**
     * Builds the minimal ResolveInfo the package-manager lookups above return, with the package
     * name set on both the activity and its application info.
     */
    private static ResolveInfo resolveInfo(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }
}
