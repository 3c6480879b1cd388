/*
 * Checks the rules the guard features rest on, each in its own test against the seeded server,
 * with answers overridden through server.put before a page opens: the activation gate and how a
 * failed check is reported, the ticket and coin check before ten draws, single slashes in order
 * paths, the level a card upgrade returns and stores, the empty-home redirect, how a feature
 * presenter and a dialog end on failure or success, and how ZipUtil unpacks animation and border
 * zips.
 */
package com.nd.sdp.android.guard;

import android.app.Activity;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.presenter.impl.AddFeaturePresenter;
import com.nd.sdp.android.guard.util.AnimationUtils;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.ZipUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.activity.GuardMarketActivity;
import com.nd.sdp.android.guard.view.activity.ImSellActivity;
import com.nd.sdp.android.guard.view.dialog.RewardFeatureDialog;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the guard jobs rest on: the activation gate, the draw price check, the order
 * addresses and the upgrade of a card.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardRulesTest extends GuardTestBase {

    @Test
    public void activationIsTheTaskOrOwningAGuard() throws Exception {
        notActivated();
        // While not activated, the home page is refused with a toast and open returns null.
        assertNull(open("guarder"));
        assertEquals("Finish the guard task first", ShadowToast.getTextOfLatestToast());

        // Once the check answers exist true, the gate lets the market open.
        server.put(GUARD_BASE + "peoples/check", "{\"exist\": true}");
        Activity market = open("draw_guard");
        assertTrue(String.valueOf(market), market instanceof GuardMarketActivity);
    }

    @Test
    public void activationCheckThatFailsIsToldNotThrown() throws Exception {
        notActivated();
        // A body of null makes the check fail; the failure is shown as a toast and no page opens.
        server.put(GUARD_BASE + "peoples/check", "null");

        assertNull(open("draw_guard"));
        assertEquals("Could not check the guard task", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenDrawsNeedTicketsPlusCoinsAtTwoThousandEach() throws Exception {
        // With the 3 tickets the market shows, ten draws need 7 × 2000 = 14000 coins, so 12000 is
        // refused and nothing is posted, while 14000 passes.
        server.put("/pbl4guard.svc.example/slaves/guard/coin", "{\"coin\": \"12000\"}");
        Activity market = open("draw_guard");
        market.findViewById(R.id.draw_ten_btn).performClick();
        GuardServer.settle();
        assertEquals("Not enough coins or tickets", ShadowToast.getTextOfLatestToast());
        assertNull(server.get("/posted" + GUARD_BASE + "peoples"));

        server.put("/pbl4guard.svc.example/slaves/guard/coin", "{\"coin\": \"14000\"}");
        market = open("draw_guard");
        market.findViewById(R.id.draw_ten_btn).performClick();
        GuardServer.settle();
        // Ten draws post a count of 10 with one extra draw.
        assertEquals("{\"count\":10,\"extra_count\":1}", server.get("/posted" + GUARD_BASE + "peoples"));
    }

    @Test
    public void orderAddressesHaveOneSlash() {
        Activity detail = open("guard_detail?order_id=5&goods_id=21");
        assertTrue(String.valueOf(detail), detail instanceof ImSellActivity);

        detail.findViewById(R.id.guard_im_sell_reject_btn).performClick();
        GuardServer.settle();

        // RAW_PATHS holds the paths as the app sent them, and none of them may contain a double
        // slash.
        assertTrue(GuardServer.RAW_PATHS.toString(), GuardServer.RAW_PATHS.contains(GUARD_BASE + "orders/reject/5"));
        for (String path : GuardServer.RAW_PATHS) {
            assertFalse(path, path.contains("//"));
        }
    }

    @Test
    public void upgradeOfACardNeverCachedAnswersItsNewLevel() throws Exception {
        // Card 22 is not read earlier in this test; the server answers it at level 2, and the
        // patch path uses the MD5 of "2guard".
        server.put("/pbl4guard.svc.example/slaves/guard/22", "{\"sid\": \"22\", \"level\": \"2\", \"title\": \"Page\"}");
        server.put(GUARD_BASE + "peoples/22/" + MD5.getMD5("2guard"), "{\"id\": 22}");
        // A one-slot array lets the anonymous callback store its answer.
        final GuardPBLInfo[] answer = new GuardPBLInfo[1];

        GuardPblProvider.getInstant().slavesUpgrade(22, false, 1000, new IRequestCallback<GuardPBLInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, GuardPBLInfo data, DaoException exception) {
                answer[0] = data;
            }
        });
        GuardServer.settle();

        assertEquals("2", answer[0].getLevel());
        // getPBLInfo then gives the same new level, so the upgrade's answer was stored.
        assertEquals("2", GuardPblProvider.getInstant().getPBLInfo(22).getLevel());
    }

    @Test
    public void homeWithAnEmptyPageWithoutItemsGoesToTheMarket() throws Exception {
        // An answer with a count of 0 and no items list sends the home to the market.
        server.put(GUARD_BASE + "peoples/of/my", "{\"count\": 0}");

        Activity shown = open("guarder");
        assertTrue(String.valueOf(shown), shown instanceof GuardMarketActivity);
    }

    @Test
    public void featuresThatCannotBeAddedEndTheWait() {
        final List<Throwable> errors = new ArrayList<>();
        AddFeaturePresenter presenter = new AddFeaturePresenter();
        presenter.attach(new IView<GuardInfo>() {
            @Override
            public void setLoading(boolean loading) {
            }

            @Override
            public void setModel(GuardInfo model) {
            }

            @Override
            public void error(Throwable throwable) {
                errors.add(throwable);
            }
        });
        // With the server stopped, the add request fails.
        server.stop();

        presenter.addFeatures(11, Collections.singletonList(2L));
        GuardServer.settle();
        // Exactly one error must reach the view.
        assertEquals(1, errors.size());
    }

    @Test
    public void featuresAddedWithNoListenerCloseTheDialog() {
        // The dialog is built for user 11, whose feature path is checked below.
        RewardFeatureDialog dialog = new RewardFeatureDialog(Robolectric.setupActivity(Activity.class)).setUserId(11);
        dialog.show();

        dialog.findViewById(R.id.ok_btn).performClick();
        GuardServer.settle();
        assertTrue(got("POST", GUARD_BASE + "peoples/11/feature"));
        // With no listener set, a successful add closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Writes a zip of the named entries; a name ending in "/" is a folder, any other holds its name. */
    private static void zip(String path, String... names) throws Exception {
        // The folders above the zip are created first.
        new File(path).getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // Folder entries get no content; file entries hold their own name, so each
                // unpacked file shows where it came from.
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void animationZipKeepsEachGifAndSkipsOtherEntries() throws Exception {
        // The zip holds two gifs with a text file between them; the gifs are written in order as
        // anim1.gif and anim2.gif, and the text file is skipped.
        zip(AnimationUtils.instance.getAnimFilePath("anim"), "guard_bigUp_male.gif", "readme.txt", "guard_bigUp_female.gif");

        ZipUtil.decompAnimZip("anim", AnimationUtils.instance.getAnimFileOutPath());
        assertEquals("guard_bigUp_male.gif", read(AnimationUtils.instance.getAnimFilePath("anim1.gif")));
        assertEquals("guard_bigUp_female.gif", read(AnimationUtils.instance.getAnimFilePath("anim2.gif")));
    }

    @Test
    public void zipsWithAFolderUnpackTheFilesInIt() throws Exception {
        String dir = BorderUpgradeUtil.getInstance().getBorderResDir();
        zip(BorderUpgradeUtil.getInstance().getResFilePath("border"), "frames/", "frames/guard_bg.png");

        ZipUtil.decompBorderZip("border", dir);
        // Entries under frames/ land under border/frames in the resource folder.
        assertEquals("frames/guard_bg.png", read(dir + "border/frames/guard_bg.png"));
        // The same zip is unpacked again by zipContraMultiFile into the all folder.
        ZipUtil.zipContraMultiFile(BorderUpgradeUtil.getInstance().getResFilePath("border"), dir + "all");
        assertEquals("frames/guard_bg.png", read(dir + "all/frames/guard_bg.png"));
    }
}
