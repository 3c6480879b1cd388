/*
 * Exercises the QR code component under Robolectric with native graphics, so bitmaps are really
 * drawn and can be decoded again. Encoding and decoding go through the qrcode_encode and
 * qrcode_decode events of AppFactory.triggerEventSync, whose first answer holds the result. A
 * decoded address that should be handled passes through RbacGate and the prefixes in
 * RbacInterceptStore before any page opens; both are process-wide and reset in tearDown with the
 * permission denial and the server. The config test drives AppConfigPresenter directly and reads
 * what it stored in ConfigStore.
 */
package com.nd.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.qrcode.config.AppConfigPresenter;
import com.nd.qrcode.config.ConfigContract;
import com.nd.qrcode.data.ConfigStore;
import com.nd.qrcode.debug.EncodeDecodeTestActivity;
import com.nd.qrcode.rbac.RbacGate;
import com.nd.qrcode.store.RbacInterceptStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.module.crush.view.CrushManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR codes: the encode/decode page with its events, an app config loaded from a scanned address,
 * and the permission gate before a scanned address opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/social.json");
        // Runs pending main-looper work left by starting the server before any test opens a page.
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        RbacGate.setEnabled(false);
        // The intercept list is a shared singleton; without clearing it, the prefix added in the
        // gate test would still gate addresses in later tests.
        RbacInterceptStore.getInstance().getUrls().clear();
        StandInSettings.setRbacDenied();
        server.stop();
    }

    @Test
    public void encodePageDrawsTheCodeThatDecodesToTheText() {
        Activity page = AppHarness.open("cmp://com.nd.social.qr-code/encodeDecodeTest");
        assertTrue(page instanceof EncodeDecodeTestActivity);
        ((EditText) page.findViewById(R.id.et_input)).setText("hello qr");
        page.findViewById(R.id.btn_encode).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The encode button draws the code 500 px wide, unlike the 300 px asked for through the
        // event in encode.
        assertEquals(500, shown.getWidth());

        MapScriptable ask = new MapScriptable();
        ask.put("image", shown);
        // The bitmap shown on the page must decode back to the typed text through the decode
        // event's first answer.
        assertEquals("hello qr", AppFactory.instance().triggerEventSync(page, "qrcode_decode", ask)[0].get("result"));
        // Tapping the code decodes it through the same event.
        page.findViewById(R.id.iv_code).performClick();
    }

    @Test
    public void scannedAddressLoadsTheAndroidConfig() throws Exception {
        // Written by the callbacks on success or error; waitFor polls it until either has run.
        final String[] loaded = new String[1];
        String url = "https://config.example/apps/42/config";
        new AppConfigPresenter(new ConfigContract.View2() {
            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onLoadError(Context context, String message, String u) {
                // Keeps the message, so a failed load shows up in the assertEquals failure instead
                // of an endless wait.
                loaded[0] = "error " + message;
            }

            @Override
            public void onLoadSuccess(Context context, String u) {
                loaded[0] = u;
            }
        }).loadConfig(AppHarness.app(), URLEncoder.encode(url, "UTF-8"));
        waitFor(() -> loaded[0] != null);
        assertEquals(url, loaded[0]);
        // The config is stored under the decoded address; "green" is the theme the seeded server
        // returns for it.
        assertEquals("green", ConfigStore.getInstance().get(url).getConfig().get("theme"));
    }

    @Test
    public void aScannedAddressOpensOnlyWhenTheGateAllowsIt() throws Exception {
        RbacGate.setEnabled(true);
        // Only addresses starting with this prefix go through the permission check; the scanned
        // one below does.
        RbacInterceptStore.getInstance().getUrls().add("cmp://com.nd.social.component.crush/");
        Bitmap code = encode("cmp://com.nd.social.component.crush/CrushManage");

        // With the intercept permission denied, handling the scan must show the RBAC error toast
        // and start nothing.
        StandInSettings.setRbacDenied("enable_scan_result_intercept");
        decodeAndHandle(code);
        waitFor(() -> AppHarness.app().getString(R.string.qrcode_scan_rbac_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(AppHarness.app()).peekNextStartedActivity());

        StandInSettings.setRbacDenied();
        // The same code, decoded once the permission is allowed, opens the crush manage page it
        // names.
        decodeAndHandle(code);
        waitFor(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        assertEquals(CrushManageActivity.class.getName(),
                shadowOf(AppHarness.app()).peekNextStartedActivity().getComponent().getClassName());
    }

    private static Bitmap encode(String text) {
        MapScriptable ask = new MapScriptable();
        ask.put("content", text);
        // Asks for a 300 px code; the returned bitmap is taken from the "image" key of the first
        // answer.
        ask.put("size", 300);
        return (Bitmap) AppFactory.instance().triggerEventSync(AppHarness.app(), "qrcode_encode", ask)[0].get("image");
    }

    private static void decodeAndHandle(Bitmap code) {
        MapScriptable ask = new MapScriptable();
        ask.put("image", code);
        // Makes the decode act on its result, here opening the decoded address, rather than only
        // returning the text.
        ask.put("shouldHandleResult", true);
        AppFactory.instance().triggerEventSync(AppHarness.app(), "qrcode_decode", ask);
    }
}
