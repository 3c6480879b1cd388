/*
 * Tests invitations against a JSON store server seeded from seed/social.json. Signing in fills the
 * component's shared property map with share texts, and the list's first entry opens the QR code
 * screen. ZXing decodes the bitmap in that screen's image view to check the encoded text. The
 * third test starts the code screen directly, first with no map and then with a share text that
 * has no address. InvitingComponent.mPropertyMap is static and shared, so a test that swaps it
 * must put the original back.
 */
package com.nd.sdp.android.inviting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.inviting.view.activity.InvitingByCodeActivity;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Invitations from the started program: the list page, the QR code screen with the server's
 * address, and the share texts of the settings filled in at sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitingJobsTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer("seed/social.json");
        AppHarness.signOut();
        // Every test reads or replaces the component's property map, so setup waits until the
        // component has both its base URL and that map.
        waitFor(() -> NetUrlCfg.getInstance().getBaseUrl() != null && InvitingComponent.mPropertyMap != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInFillsTheShareTextsAndTheQrCodeShowsTheServerAddress() throws Exception {
        // Signing in as 1001 fills shareQR and the per-user jump address before the next line
        // reads them.
        AppHarness.signIn("1001");
        assertEquals("Scan to join org on Example+App: https://inviting-web.svc.example/join?org=org&id=example-app",
                InvitingComponent.mPropertyMap.get("shareQR"));
        assertEquals("https://s.example/inv-1001", InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"));

        Activity list = AppHarness.open("cmp://com.nd.sdp.inviting.nd-inviting-component/invitingIndex");
        assertTrue(list instanceof InvitingListActivity);
        ListView ways = (ListView) list.findViewById(R.id.lvInviting);
        // Position 0 is the first invitation way, the one that starts the QR code screen.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        final Activity code = AppHarness.showStarted();
        assertTrue(code instanceof InvitingByCodeActivity);
        // ServerShareQR is filled later by a server answer. Decoding before it arrives would read
        // a code built from the older text.
        waitFor(() -> "https://s.example/inv-1001".equals(InvitingComponent.mPropertyMap.get("ServerShareQR")));
        assertEquals("Scan to join org on Example+App: https://s.example/inv-1001", decode(code));
        assertTrue(AppHarness.texts(code.getWindow().getDecorView()).contains("Scan to download Example App"));
    }

    @Test
    public void aLanguageChangeAfterSignInKeepsTheShareTextsFilled() throws Exception {
        AppHarness.signIn("1001");
        // The language event carries an empty MapScriptable. The assertion below checks that
        // handling it does not clear or reset the share text.
        AppFactory.instance().triggerEvent(AppHarness.app(), "event_app_language_changed", new MapScriptable());
        assertEquals("Scan to join org on Example+App: https://inviting-web.svc.example/join?org=org&id=example-app",
                InvitingComponent.mPropertyMap.get("shareQR"));
    }

    @Test
    public void theCodeScreenCopesWithoutSettingsOrWithoutAnAddress() throws Exception {
        // Before the component has loaded its settings there is no map: the screen says so.
        java.util.HashMap<String, String> settings = InvitingComponent.mPropertyMap;
        // The original map is kept in settings so the second half of the test can restore it.
        InvitingComponent.mPropertyMap = null;
        AppHarness.app().startActivity(new android.content.Intent(AppHarness.app(), InvitingByCodeActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        AppHarness.showStarted();
        // With no map the screen shows only the error toast, so the wait is on that toast's text.
        waitFor(() -> AppHarness.app().getString(R.string.inviting_qr_error).equals(ShadowToast.getTextOfLatestToast()));

        // A text without an address is replaced whole by the server's address.
        InvitingComponent.mPropertyMap = settings;
        // A share text with no address leaves nothing to replace, so the code holds the server's
        // address alone.
        InvitingComponent.mPropertyMap.put("shareQR", "Scan to join us");
        AppHarness.app().startActivity(new android.content.Intent(AppHarness.app(), InvitingByCodeActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        final Activity code = AppHarness.showStarted();
        // decode casts the image view's drawable, so it must exist before decode runs.
        waitFor(() -> ((ImageView) code.findViewById(R.id.ivCode)).getDrawable() != null);
        assertEquals("https://s.example/inv-1001", decode(code));
    }

    private static String decode(Activity code) throws Exception {
        // The cast assumes the screen set a BitmapDrawable on ivCode.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.ivCode)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels are read as ARGB ints with a row stride of w, so a 400 by 400 code fills 160000
        // entries.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Read as a pure barcode: the plain reader misses codes drawn larger than about 300 px,
        // which the code is when its view was laid out before the address came back.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
