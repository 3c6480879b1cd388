package com.nd.android.sdp.netdisk.ui.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The netdisk local-file helper: a downloaded file's place is "<id>_<name>" in the user's download
 * folder (a name longer than 60 characters before its extension is cut to 60), and opening it asks
 * for the app that views its type, or tells the user none can.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileUtilJobTest {

    @Test
    public void filesArePlacedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(StandInSettings.USER, "{\"uid\":2001}");
        UUID id = UUID.fromString("6c1e6a4e-29d1-4a86-9f2c-0c1d2e3f4a5b");
        LocalFileUtil util;
        try {
            util = new LocalFileUtil();
        } finally {
            System.clearProperty(StandInSettings.USER);
        }
        // no SD card: the user's own folder in the app cache
        File downloads = new File(app.getCacheDir(), "2001/" + Environment.DIRECTORY_DOWNLOADS + "/");

        NetDiskDentry report = new NetDiskDentry(id, "report.pdf", ".pdf");
        assertEquals(new File(downloads, id + "_report.pdf"), util.getPath(report));
        String longName = "";
        for (int i = 0; i < 7; i++) {
            longName += "0123456789";
        }
        NetDiskDentry longOne = new NetDiskDentry(id, longName + ".txt", ".txt");
        assertEquals(new File(downloads, id + "_" + longName.substring(0, 60) + ".txt"), util.getPath(longOne));

        util.openFile(report);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(downloads, id + "_report.pdf")), open.getData());
        assertEquals("application/pdf", open.getType());

        shadowOf(app).checkActivities(true);
        util.openFile(report);
        assertEquals(app.getString(com.nd.android.sdp.netdisk.R.string.netdisk_can_not_open_file),
                ShadowToast.getTextOfLatestToast());
    }
}
