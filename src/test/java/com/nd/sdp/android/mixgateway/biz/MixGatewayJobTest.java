package com.nd.sdp.android.mixgateway.biz;

import android.content.Intent;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.mixgateway.MixGateway;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mix gateway, started with the program: this program's configuration leaves it off (no
 * "enabled" setting), so requests are not batched; its statistics export runs on the
 * "mix-gateway-export" event and on the broadcast of that name, and says whether it worked.
 */
@RunWith(RobolectricTestRunner.class)
public class MixGatewayJobTest {

    @Test
    public void exportEventWritesTheStatistics() throws Exception {
        assertFalse(MixGateway.instance().isRunning());
        File stats = new File(MixGateway.instance().getContext().getFilesDir(), "mix-gateway-statistics.json");
        stats.delete();

        AppFactory.instance().triggerEvent(AppHarness.app(), "mix-gateway-export", new MapScriptable());
        for (int i = 0; i < 250 && !stats.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(stats.exists());

        stats.delete();
        AppHarness.app().sendBroadcast(new Intent("mix-gateway-export"));
        AppHarness.idle();
        assertTrue(stats.exists());
        assertTrue(ShadowToast.showedToast("聚合数据导出成功"));
    }
}
