/*
 * Drives the emotion mall pages end to end under Robolectric, each against a new JSON server
 * seeded from seed/emotion.json, with user 1001 signed in. The pages covered are the package list,
 * the package detail, payment, the VIP prompt, the large emotion view and the installed-package
 * manager. Shared helpers open the category list, lay the RecyclerView out at a fixed size so its
 * rows get bound, and find a row by the texts it holds. Tests check both what a page shows and the
 * requests the server recorded. The image loader singleton and the paid-order marks are static
 * state, so setUp and the tests reset or restore them around each run.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.stub.PaidOrders;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.findByText;

/**
 * The emotion mall pages against seed/emotion.json: category c1 holds Happy Cats (p1, free),
 * Gold Dogs (p2, 6 CASH, not bought: IME/BILL_REQUIRED) and VIP Birds (p3, VIP level 2,
 * IME/VIP_REQUIRED).
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallJobsTest {

    /**
     * Created in setUp and stopped in tearDown, so each test sees only its own requests; tests
     * read them with getRequests and replace canned answers with put.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/emotion.json");
        // User id 1001 is the id the install checks below pass, so packages downloaded here count
        // as installed for this account.
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        // ImageLoader is a process-wide singleton that keeps its state from test to test, so it is
        // initialised only the first time and reused afterwards.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppHarness.app()));
        }
        // Images may still come from the loader's caches, but nothing is fetched over the network
        // while a test runs.
        ImageLoader.getInstance().denyNetworkDownloads(true);
        // PaidOrders is static, so an order marked paid by one test would otherwise still count as
        // paid in the next.
        PaidOrders.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * RecyclerView binds and attaches its rows only during layout, so texts and getChildAt see new
     * data only after this measure and layout at exactly 720 by 2000 pixels.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2000);
    }

    /**
     * Polls until the page has its recyclerView and a fresh layout shows "VIP Birds", the third
     * seeded package, then returns that list for row lookups.
     */
    private static RecyclerView list(Activity page) throws Exception {
        // The list's fragment may be added after the page opened.
        waitFor(() -> {
            View list = page.findViewById(R.id.recyclerView);
            // The view is null until the fragment is attached; returning false keeps waitFor
            // polling instead of failing.
            if (list == null) {
                return false;
            }
            // Laid out again on every poll, so rows bound since the previous poll are counted.
            layout(list);
            return texts(list).contains("VIP Birds");
        });
        return (RecyclerView) page.findViewById(R.id.recyclerView);
    }

    /**
     * Searches only the children that are currently attached, so a row laid out beyond the
     * 2000-pixel height would not be found. On a miss it fails with the texts of the whole list.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    /**
     * Opens category c1, taps the named row and returns the activity the tap started, after
     * checking that it is the detail page.
     */
    private Activity openDetail(String name) throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_list?category_id=c1");
        assertTrue(page instanceof EmotionMallListActivity);
        row(list(page), name).performClick();
        Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof EmotionDetailActivity);
        return detail;
    }

    @Test
    public void listShowsEachPackageWithItsPriceOrPrivilegeAndEndsAfterAShortPage() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_list?category_id=c1");
        RecyclerView list = list(page);
        // The free package's row carries its type, tag and a Download action, and no price.
        assertTrue(texts(row(list, "Happy Cats")).toString(), texts(row(list, "Happy Cats")).containsAll(java.util.Arrays.asList("GIF", "cats", "Download")));
        // The 6 CASH price of the unbought package is shown as "¥6.0".
        assertTrue(texts(row(list, "Gold Dogs")).toString(), texts(row(list, "Gold Dogs")).contains("¥6.0"));
        // A privilege-only package shows its required level, level 2, as "VIP 2".
        assertTrue(texts(row(list, "VIP Birds")).toString(), texts(row(list, "VIP Birds")).contains("VIP 2"));
        // The first POST to the owner endpoint must name p1, so the list asks about the packages
        // it shows.
        assertTrue(server.getRequests("POST", "/packages/owner").get(0).body.contains("\"p1\""));
        // The "No more packages" footer comes only after the list tries to load past its short
        // first page, so it is polled with a fresh layout on each try.
        waitFor(() -> {
            layout(list);
            return texts(list).contains("No more packages");
        });
    }

    @Test
    public void freePackageDownloadsFromItsDetailGivesItsEmotionsToTheChatBarAndIsDeletedAgain() throws Exception {
        final Activity detail = openDetail("Happy Cats");
        final RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The detail grid is laid out only after its adapter reaches 4 items, so the header texts
        // checked next are bound.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        layout(grid);
        assertTrue(texts(grid).toString(), texts(grid).containsAll(java.util.Arrays.asList("Happy Cats", "Ann", "Cats at play")));

        // For the free package the state button starts the download directly, with no payment
        // page.
        detail.findViewById(R.id.multi_state_view).performClick();
        waitFor(() -> texts(grid).contains("Installed"));
        assertTrue(server.getRequests("GET", "/packages/p1/emotions").size() >= 2);

        // the chat bar's emotion panel offers the installed emotions; a tap sends one
        LocalConversation.clearSentMessages();
        // A one-to-one chat with user 1002 (type 1); its emotion button opens the llMenu panel.
        Activity chat = AppHarness.open("cmp://com.nd.social.im/chat?id=1002&type=1");
        chat.findViewById(com.nd.module_im.R.id.iv_emoticons_normal).performClick();
        View menu = chat.findViewById(com.nd.module_im.R.id.llMenu);
        // The panel fills in later, so the test waits for the cell showing "[p1:b]", an emotion of
        // the installed package.
        waitFor(() -> findByText(menu, "[p1:b]") != null);
        View second = findByText(menu, "[p1:b]");
        // The cell's parent is taken to be the panel's GridView; performItemClick at its position
        // reproduces the tap that sends.
        GridView emotions = (GridView) second.getParent();
        emotions.performItemClick(second, emotions.getPositionForView(second), 0);
        LocalConversation.Sent sent = LocalConversation.getSentMessages().get(0);
        assertEquals("1002", sent.chatterUri);
        // The sent message's content is JSON, and its SMILEY_ID is the tapped emotion's code.
        assertEquals("[p1:b]", new JSONObject(sent.message.getContent()).getString("SMILEY_ID"));

        // The delete button asks for confirmation in a dialog; the label returns to Download only
        // after its Delete button is pressed.
        detail.findViewById(R.id.im_delete).performClick();
        Dialog stop = ShadowDialog.getLatestDialog();
        clickButton(stop, "Delete");
        waitFor(() -> texts(grid).contains("Download"));
    }

    @Test
    public void previewLoaderFitsAndRunsAgainWhenAnEmotionIsHeldASecondTime() throws Exception {
        Activity detail = openDetail("Happy Cats");
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        layout(grid);
        // The view at adapter position 1 is the cell to be held.
        View cell = grid.getLayoutManager().findViewByPosition(1);
        // The preview image stays loading while the finger is lifted and the emotion held again.
        ImageLoader.getInstance().pause();
        try {
            touch(grid, cell, MotionEvent.ACTION_DOWN);
            touch(grid, cell, MotionEvent.ACTION_UP);
            touch(grid, cell, MotionEvent.ACTION_DOWN);
            // previewLoading is a private field of the detail activity, read by reflection.
            NdLoading loader = ReflectionHelpers.getField(detail, "previewLoading");
            assertTrue(loader.isShown());
            // The loader's progress bitmap must match the loader's own width, which is what "fits"
            // means here.
            assertEquals(loader.getWidth(), ((Bitmap) ReflectionHelpers.getField(loader, "mCircleProgressBitmap")).getWidth());
            // the download reaching its total ends the run at the loader's next tick
            loader.updateProgress(1, 1);
            // The 100 ms of main-looper time gives the loader the tick on which it sees 1 of 1 and
            // finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(loader.isLoadingFinish());
        } finally {
            // Resumed in finally, so a failed assertion does not leave the shared loader paused
            // for later tests.
            ImageLoader.getInstance().resume();
        }
    }

    /** A down is held past the long-press time, so the preview opens; an up closes it. */
    private static void touch(View grid, View cell, int action) {
        // The touch lands at the cell's centre in the grid's coordinates, because getX and getY
        // are relative to the cell's parent.
        grid.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f, 0));
        // After a down, 1000 ms of main-looper time passes so the long-press timeout fires; after
        // an up, only the work already due runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == MotionEvent.ACTION_DOWN ? 1000 : 0));
    }

    @Test
    public void paidPackageGoesToPaymentWhichStaysUnpaidUntilPaid() throws Exception {
        Activity detail = openDetail("Gold Dogs");
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("¥6.0"));
        // For a package that is not bought, the same button opens the payment page instead of
        // downloading.
        detail.findViewById(R.id.multi_state_view).performClick();
        final Activity pay = AppHarness.showStarted();
        assertTrue(pay instanceof EmotionPaymentActivity);
        assertEquals("Gold Dogs", ((TextView) pay.findViewById(R.id.tv_package_name)).getText().toString());

        pay.findViewById(R.id.btn_pay).performClick();
        // With no paid mark for the order, the first pay attempt ends in the "not paid" toast and
        // the page stays open.
        waitFor(() -> "The package is not paid".equals(ShadowToast.getTextOfLatestToast()));
        String order = server.getRequests("POST", "/packages/p2/actions/order").get(0).body;
        // The order request must carry the package's CASH channel and pay_source 2.
        assertTrue(order, order.contains("\"channel\":\"CASH\"") && order.contains("\"pay_source\":2"));
        assertTrue(!pay.isFinishing());

        // With order o-p2 now marked paid and the owner endpoint answering an empty object, the
        // second press must close the page and lead to fetches of p2's emotion list.
        PaidOrders.setPaid("o-p2", true);
        server.put("/imemotion.corp.example/v0.3/packages/owner", "{}");
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        // The wait ends once the server has recorded two or more GETs of p2's emotions.
        waitFor(() -> !server.getRequests("GET", "/packages/p2/emotions").isEmpty()
                && server.getRequests("GET", "/packages/p2/emotions").size() >= 2);
    }

    @Test
    public void vipPackageRefusedByTheServerOffersTheVipPage() throws Exception {
        Activity detail = openDetail("VIP Birds");
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("VIP 2"));
        // The server's VIP_REQUIRED answer to this tap must bring up a confirmation dialog, not
        // the payment page.
        detail.findViewById(R.id.multi_state_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This package is for VIPs. Open the VIP page?"));
        clickButton(ShadowDialog.getLatestDialog(), "Become VIP");
        Activity vip = AppHarness.showStarted();
        // The VIP page is checked by its class-name prefix, not by its type.
        assertTrue(String.valueOf(vip), vip != null && vip.getClass().getName().startsWith("com.nd.pbl.vipcomponent"));
    }

    /**
     * Looks for a view with the given text in the dialog's decor view and fails unless that view
     * is a Button.
     */
    private static void clickButton(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        View button = findByText(root, text);
        assertTrue("no button " + text + " in " + texts(root), button instanceof Button);
        button.performClick();
    }

    @Test
    public void emotionShownLargeIsForwardedToAChatAndAddedToFavourites() throws Exception {
        nd.sdp.android.im.sdk.im.conversation.LocalConversation.clearSentMessages();
        // Opens the large view of emotion [p1:a] from package p1 straight from its route, without
        // going through the list.
        final Activity show = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_show?package_id=p1&code_id=[p1:a]");
        assertTrue(show instanceof com.nd.module_emotionmall.ui.activity.EmotionShowActivity);
        waitFor(() -> "Happy Cats".contentEquals(((TextView) show.findViewById(R.id.tv_name)).getText()));

        // The overflow item opens a popup whose content is reached through the private
        // mPopupOption field.
        shadowOf(show).clickMenuItem(R.id.action_more);
        java.lang.reflect.Field f = show.getClass().getDeclaredField("mPopupOption");
        f.setAccessible(true);
        View sheet = ((android.widget.PopupWindow) f.get(show)).getContentView();
        sheet.findViewById(R.id.btn_popup_send).performClick();
        waitFor(() -> !nd.sdp.android.im.sdk.im.conversation.LocalConversation.getSentMessages().isEmpty());
        nd.sdp.android.im.sdk.im.conversation.LocalConversation.Sent sent =
                nd.sdp.android.im.sdk.im.conversation.LocalConversation.getSentMessages().get(0);
        // A forwarded emotion is recorded with the chatter "forward" and a message that includes
        // its code.
        assertEquals("forward", sent.chatterUri);
        assertTrue(sent.message.toString(), sent.message.toString().contains("[p1:a]"));

        // The same sheet view is reused after the menu opens again, so its add button is reached
        // without reading the field a second time.
        shadowOf(show).clickMenuItem(R.id.action_more);
        sheet.findViewById(R.id.btn_popup_add).performClick();
        waitFor(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite request must carry the emotion's code.
        assertTrue(server.getRequests("POST", "/fav/emotions").get(0).body.contains("\"code\":\"[p1:a]\""));
    }

    @Test
    public void myEmotionsListInstalledPackagesReloadOnChangeAndRemoveThem() throws Exception {
        // The owner endpoint answers with an empty object so the downloads below go ahead.
        server.put("/imemotion.corp.example/v0.3/packages/owner", "{}");
        // Each download is waited on until it counts as installed for user 1001 in the current
        // environment; the loop variable is fresh on each pass, so the lambda can capture it.
        for (String id : new String[]{"p1", "p2"}) {
            com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.startDownload(id);
            waitFor(() -> com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.isPackageInstalled(
                    AppHarness.app(), id, 1001L, com.nd.module_emotionmall.sdk.util.LocalPathUtil2.getInstance().getEnvironment2()));
        }
        Activity page = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_management");
        assertTrue(page instanceof com.nd.module_emotionmall.ui.activity.EmotionManagementActivity);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(list);
            return texts(list).contains("Happy Cats") && texts(list).contains("Gold Dogs");
        });
        // The first row's second text must be Gold Dogs, the package installed last.
        assertEquals("Gold Dogs", texts(list.getChildAt(0)).get(1));

        // Gold Dogs is uninstalled elsewhere; the "emotions changed" broadcast reloads the list.
        com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.delete("p2");
        com.nd.module_emotionmall.utils.ClientIpProvider.notifyEmotionChanged(page);
        waitFor(() -> {
            layout(list);
            return !texts(list).contains("Gold Dogs");
        });

        // Removing the last installed package empties the list, so the empty view must show and p1
        // must no longer count as installed.
        row(list, "Happy Cats").findViewById(R.id.tv_remove).performClick();
        final View empty = page.findViewById(R.id.rl_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(!com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.isPackageInstalled(
                page, "p1", 1001L, com.nd.module_emotionmall.sdk.util.LocalPathUtil2.getInstance().getEnvironment2()));
        // The add button on the empty view leads back to the mall list.
        page.findViewById(R.id.tv_add_emotion).performClick();
        assertTrue(AppHarness.showStarted() instanceof EmotionMallListActivity);
    }

    @Test
    public void listMarksPackagesInstalledForTheSignedInUserOnly() throws Exception {
        // The owner endpoint answers with an empty object so p1's download goes ahead.
        server.put("/imemotion.corp.example/v0.3/packages/owner", "{}");
        com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.startDownload("p1");
        waitFor(() -> com.nd.module_emotionmall.sdk.download.EmotionDownloadManager.isPackageInstalled(
                AppHarness.app(), "p1", 1001L, com.nd.module_emotionmall.sdk.util.LocalPathUtil2.getInstance().getEnvironment2()));

        Activity page = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_list");
        // The list is opened without a category, and p1 must show as Installed for user 1001.
        assertTrue(texts(row(list(page), "Happy Cats")).toString(), texts(row(list(page), "Happy Cats")).contains("Installed"));
        page.finish();

        // A different user, 2002, signs in; p1 stays on disk but must show as not installed,
        // because the install check is per user id.
        StandInSettings.signIn(2002L, "Ben", 1L, "Example Org");
        Activity other = AppHarness.open("cmp://com.nd.social.emotionmall/emotionmall_list");
        assertTrue(texts(row(list(other), "Happy Cats")).toString(), texts(row(list(other), "Happy Cats")).contains("Download"));
    }
}
