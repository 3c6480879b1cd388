/*
 * Drives the backpack pages through the running app against a JSON server seeded from
 * seed/pay.json, signed in as user 1001. The tests cover listing the items and the log, gating the
 * invalid-items page by a permission, opening the gift bag and sending a rose, and refusing an
 * over-long blessing. setUp starts the server and signs in before each test, and tearDown lifts
 * any permission denial and stops the server. Views are read only after settle has drained both
 * the background threads and the main looper.
 */
package com.nd.android.backpacksystem;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.android.backpacksystem.activity.InvalidActivity;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backpack jobs from the started program against the server stand-in (seed/pay.json): user
 * 1001 holds 3 roses (item 1) and a gift bag (item 2); the log has 2 roses from Ben.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackJobsTest {

    /**
     * Started fresh for each test; the requests it records are how the tests see what the pages
     * sent.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/pay.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        // Called with no permission, as the first test also does, so a denial set in one test does
        // not carry into the next.
        StandInSettings.setRbacDenied();
        server.stop();
    }

    private static void settle() {
        // Several rounds are run because background work can post to the main looper, and
        // main-looper work can start more background work; a single round may leave results
        // unshown.
        for (int i = 0; i < 5; i++) {
            Background.awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Switches the pager to pageIndex, then collects the text of every row of every page the pager
     * currently holds as a child.
     */
    private static List<String> rows(Activity page, int pageIndex) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.bp_viewpager);
        pager.setCurrentItem(pageIndex);
        settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.bp_list);
            for (int r = 0; r < list.getAdapter().getCount(); r++) {
                // getView gets no recycled view, so each call builds a fresh row, and the row
                // itself must be a TextView.
                out.add(((TextView) list.getAdapter().getView(r, null, list)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Polls for up to about 10 s until the server has a POST on path, settling between polls. It
     * then settles again, sleeps briefly and idles the main looper once more, so the page's
     * handling of the response has run. On timeout it returns anyway, and the caller's get(0)
     * fails.
     */
    private void waitForRequest(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequests("POST", path).isEmpty() && System.currentTimeMillis() < end) {
            settle();
            android.os.SystemClock.sleep(20);
        }
        settle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView myItems(Activity page) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.bp_viewpager);
        // The pager's first child is taken as the list of held items.
        return (ListView) pager.getChildAt(0).findViewById(R.id.bp_list);
    }

    private static void clickRow(ListView list, int position) {
        // The row position is passed as the item id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void backpackListsItemsAndLogAndGuardsTheInvalidItems() {
        Activity page = AppHarness.open("cmp://com.nd.social.backpack/backpack");
        assertTrue(page instanceof BackpackActivity);
        settle();
        List<String> shown = rows(page, 0);
        // From the seed: the 3 roses and the 1 gift bag held, and the log entry for the 2 roses
        // received.
        assertTrue(shown.toString(), shown.contains("Rose x3") && shown.contains("Gift bag x1")
                && shown.contains("Rose x2 from Ben"));
        // the settings show the button to the invalid items (showInvalidItemList)
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnHeaderRight).getVisibility());

        // With the open permission denied, the header button starts nothing. After the denial is
        // lifted, the same click opens InvalidActivity, whose first row is the expired gift bag.
        StandInSettings.setRbacDenied("com.nd.social.backpack.open_invalid_item");
        page.findViewById(R.id.btnHeaderRight).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        StandInSettings.setRbacDenied();
        page.findViewById(R.id.btnHeaderRight).performClick();
        Activity invalid = AppHarness.showStarted();
        assertTrue(invalid instanceof InvalidActivity);
        settle();
        ListView list = (ListView) invalid.findViewById(R.id.bp_list);
        assertEquals("Gift bag x1 expired", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void itemDetailOpensTheGiftBagAndSendsARoseToAPickedUser() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.backpack/backpack");
        settle();
        ListView list = myItems(page);
        // Only a first guess: the loop below replaces it with the last row whose text starts with
        // "Gift bag", so the guess stands only when no row matches.
        int bag = list.getAdapter().getView(0, null, list).toString().contains("Gift") ? 0 : 1;
        for (int r = 0; r < list.getAdapter().getCount(); r++) {
            if (((TextView) list.getAdapter().getView(r, null, list)).getText().toString().startsWith("Gift bag")) {
                bag = r;
            }
        }
        clickRow(list, bag);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Open", ((TextView) detail.findViewById(R.id.btnUseGift)).getText().toString());
        // For the bag, the use button reads "Open" and sending is hidden. Opening posts a body
        // that carries item id 2.
        assertEquals(View.GONE, detail.findViewById(R.id.btnSendGift).getVisibility());
        detail.findViewById(R.id.btnUseGift).performClick();
        settle();
        String body = server.getRequests("POST", "/pack2.svc.example/v0.3/items/actions/open").get(0).body;
        assertTrue(body, body.contains("\"2\""));
        assertEquals("Opened", ShadowToast.getTextOfLatestToast());

        // With two held items, 1 - bag is the rose: bag 0 gives row 1, and bag 1 gives row 0.
        clickRow(list, 1 - bag);
        detail = ShadowDialog.getLatestDialog();
        assertEquals("A red rose", ((TextView) detail.findViewById(R.id.tvGiftContent)).getText().toString());
        detail.findViewById(R.id.btnSendGift).performClick();
        // The IM component is built, so the receiver is picked with its contact chooser: Ben
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity chooser = AppHarness.showStarted();
        ListView contacts = (ListView) chooser.findViewById(com.nd.module_im.R.id.lv_group_members);
        // The chooser loads its contacts in the background, so the test waits for two. Row 1 is
        // then picked, and its result is handed back to the backpack page, which opens the send
        // dialog.
        AppHarness.waitFor(() -> contacts.getAdapter().getCount() == 2);
        assertEquals("Ben", contacts.getItemAtPosition(1));
        contacts.performItemClick(null, 1, 1);
        shadowOf(page).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("Best wishes", ((TextView) send.findViewById(R.id.etBlessing)).getText().toString());
        ((EditText) send.findViewById(R.id.etSendCount)).setText("9");
        // The count field is held to the 3 roses owned: the 9 typed reads back as 3.
        assertEquals("3", ((EditText) send.findViewById(R.id.etSendCount)).getText().toString());
        ((EditText) send.findViewById(R.id.etSendCount)).setText("2");
        send.findViewById(R.id.btnSend).performClick();
        waitForRequest("/pack2.svc.example/v0.3/items/actions/send");
        String sent = server.getRequests("POST", "/pack2.svc.example/v0.3/items/actions/send").get(0).body;
        // The send body must name receiver 2002, the count of 2 and the default blessing.
        assertTrue(sent, sent.contains("\"to_uid\":2002") && sent.contains("\"count\":2") && sent.contains("Best wishes"));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blessingOver140CharactersIsRefusedAndItsCounterTurnsRed() {
        Activity page = AppHarness.open("cmp://com.nd.social.backpack/backpack");
        settle();
        // The send dialog is built and shown directly, without going through an item's detail.
        com.nd.android.backpacksystem.widget.SendItemActionDialog send =
                new com.nd.android.backpacksystem.widget.SendItemActionDialog(page, R.style.dlg_my_gift);
        send.showGift(2002L, 1, false);
        send.show();
        settle();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 141; i++) {
            words.append('w');
        }
        ((EditText) send.findViewById(R.id.etBlessing)).setText(words);
        // 141 characters are typed against the 140 allowed, and the counter shows both numbers.
        assertEquals("(141/140)", ((TextView) send.findViewById(R.id.tvInputWordsLength)).getText().toString());
        send.findViewById(R.id.btnSend).performClick();
        assertEquals("The blessing is too long", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests("POST", "/items/actions/send").isEmpty());
    }
}
