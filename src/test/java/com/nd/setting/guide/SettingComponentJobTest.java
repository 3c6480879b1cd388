/*
 * Runs one test over three behaviours of the settings component, fetched from AppFactory by its
 * id. Tab flags drive the appsetting badge, sign-in and sign-out are echoed as local broadcasts,
 * and a screen-off broadcast triggers cache cleaning. All steps share the application object and
 * its cache directory, which is emptied first so the file counts are known. deleteAll and touch
 * are small file helpers used by the cache step.
 */
package com.nd.setting.guide;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings component, started with the program: its "appsetting" badge follows the update
 * flags, it passes sign-in and sign-out on as local broadcasts, and when the screen turns off it
 * empties the app cache once it holds more files than the trigger value (5 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingComponentJobTest {

    @Test
    public void badgeEventsAndCacheCleaning() throws Exception {
        Application app = AppHarness.app();
        SettingComponent settings = (SettingComponent) AppFactory.instance().getComponent("com.nd.social.appsetting");

        SettingComponent.setTabFlag(app, SettingComponent.UPDATE_FLAG_NEWVERSION);
        SettingComponent.setTabFlag(app, SettingComponent.UPDATE_FLAG_NEWTAB);
        // With NEWTAB still set, the badge stays visible after NEWVERSION is cleared. It
        // disappears only once both flags are cleared.
        SettingComponent.clearTabFlag(app, SettingComponent.UPDATE_FLAG_NEWVERSION);
        BadgetStatus badge = settings.queryBadget("appsetting");
        assertTrue(badge != null && badge.isVisible());
        // The key "more" has no badge and answers null.
        assertNull(settings.queryBadget("more"));
        SettingComponent.clearTabFlag(app, SettingComponent.UPDATE_FLAG_NEWTAB);
        assertNull(settings.queryBadget("appsetting"));

        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter("setting_event_user_login");
        filter.addAction("setting_event_user_logout");
        // The receiver is registered with LocalBroadcastManager, so it hears only in-process local
        // broadcasts, which is how the component passes the events on.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        AppHarness.signIn("2001");
        AppHarness.signOut();
        // Two events in order: login first, then logout, each heard once.
        assertEquals(2, heard.size());
        assertEquals("setting_event_user_login", heard.get(0));
        assertEquals("setting_event_user_logout", heard.get(1));

        File cache = new File(app.getCacheDir(), "settings-test");
        // Emptying the whole cache first means the final count of zero depends only on the
        // cleaning.
        deleteAll(app.getCacheDir());
        cache.mkdirs();
        for (int i = 0; i < 5; i++) {
            touch(new File(cache, "f" + i));
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHarness.idle();
        // Five files equal the trigger value and are not more than it, so the first screen-off
        // leaves them in place.
        assertEquals(5, cache.listFiles().length);
        // A sixth file passes the trigger. The second screen-off then empties the whole cache
        // directory, not just this subfolder.
        touch(new File(cache, "f5"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHarness.idle();
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    /**
     * Deletes depth-first, emptying a directory before deleting it, since File.delete fails on a
     * non-empty directory. The directory passed in is kept.
     */
    private static void deleteAll(File dir) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                deleteAll(f);
            }
            f.delete();
        }
    }

    /**
     * Writes one byte so the file exists with content. try-with-resources closes the stream even
     * if the write throws.
     */
    private static void touch(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
    }
}
