package com.nd.sdp.android.floatingbtn;

import android.os.Looper;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating button, started with the program: it sets its daily reminder (every midnight by
 * default). This program's configuration does not turn the overlay on (is_show_floating_btn), so
 * neither the main screen nor the reminder coming due asks the floating-button service for
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBtnJobTest {
    private JsonStoreServer mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void dailyReminderIsSetAndTheOverlayStaysOffAsConfigured() {
        mServer = AppHarness.startServer(null);
        AppHarness.launch();

        List<ILocalRemind> reminds = FloatingBtnLocalBusiness.getInstance().getRemindList().getAllRemindsSync();
        assertEquals(1, reminds.size());
        assertEquals("0 0 0 * * ?", reminds.get(0).getCron());

        RemindManager.getInstance().fire(reminds.get(0));
        AppHarness.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(mServer.getRequests("GET", "pbl4remind.svc.example").isEmpty());
    }
}
