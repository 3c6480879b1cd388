/*
 * Feeds the voice-record callback of a send dialog a length in minutes and seconds, then ends the
 * recording and checks the label, which shows whole seconds. The server and sign-in are set up
 * only so the backpack page that hosts the dialog can be opened.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The voice note's length as the recorder reports it (minutes and seconds), capped at 120 s.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteLengthTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/pay.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void secondsCountAndTheLengthStopsAt120Seconds() {
        Activity page = AppHarness.open("cmp://com.nd.social.backpack/backpack");
        SendItemActionDialog dialog = new SendItemActionDialog(page, R.style.dlg_my_gift);
        // The same dialog fills both of the callback's constructor parameters.
        VoiceRecordCallback callback = new VoiceRecordCallback(dialog, dialog);
        TextView length = (TextView) dialog.findViewById(R.id.tvRecordLength);

        callback.updateTime(0, 5);
        callback.recordSuccess("");
        // The label is checked after the recording ends: 0 minutes 5 seconds shows as 5.
        assertEquals("5\"", length.getText().toString());

        callback.updateTime(1, 30);
        callback.recordSuccess("");
        // 1 minute 30 seconds gives 1 × 60 + 30 = 90.
        assertEquals("90\"", length.getText().toString());

        callback.updateTime(2, 1);
        callback.recordTooLong("", new java.util.concurrent.TimeoutException());
        // 2 minutes 1 second is 121 s, past the cap, so recordTooLong shows 120.
        assertEquals("120\"", length.getText().toString());
    }
}
