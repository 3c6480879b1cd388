/*
 * Runs the guard features end to end against the seeded server: a page is opened, real views are
 * clicked, GuardServer.settle lets queued server work finish, and then the requests the server
 * recorded and the text on screen are checked. Activities started by a click are picked up with
 * AppHarness.showStarted and dialogs with ShadowDialog.getLatestDialog. Results between activities
 * are fed back by hand, either through Robolectric shadows or by calling onActivityResult by
 * reflection. Some RecyclerViews are measured and laid out by hand so that their rows are bound
 * before they are read or clicked.
 */
package com.nd.sdp.android.guard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_birthdaywishes.EventRecorder;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.view.activity.DrawGuardActivity;
import com.nd.sdp.android.guard.view.activity.GuardMarketActivity;
import com.nd.sdp.android.guard.view.activity.GuardsActivity;
import com.nd.sdp.android.guard.view.activity.HisWatcherActivity;
import com.nd.sdp.android.guard.view.activity.ImMyGuardsActivity;
import com.nd.sdp.android.guard.view.activity.ImSellActivity;
import com.nd.sdp.android.guard.view.activity.OptimalGuardActivity;
import com.nd.sdp.android.guard.view.activity.SearchMyGuardsActivity;
import com.nd.sdp.android.guard.view.activity.SearchResultDetailActivity;
import com.nd.sdp.android.guard.view.activity.TransferListActivity;
import com.nd.sdp.android.guard.view.activity.WantToBuyActivity;
import com.nd.sdp.android.guard.view.activity.WantToBuyDetailActivity;
import com.nd.sdp.android.guard.view.activity.WantedActivity;
import com.nd.sdp.android.guard.view.adapter.ImGuardsAdapter;
import com.nd.sdp.android.guard.view.adapter.WantedAdapter;
import com.nd.sdp.android.guard.view.activity.UpGradeActivity;
import com.nd.sdp.android.guard.view.dialog.GuardFeatureDialog;
import com.nd.sdp.android.guard.view.dialog.HelpDialog;
import com.nd.sdp.android.guard.view.dialog.StarsDialog;
import com.nd.sdp.android.guard.view.dialog.TransferDialog;
import com.nd.sdp.android.guard.view.dialog.UpGradeDialog;
import com.nd.sdp.android.guard.view.custom.GuardViewPager;
import com.nd.sdp.android.guard.view.adapter.MyGuardsAdapter;
import com.nd.social.guard.activity.AppGuardWebviewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.smartcan.webview.outerInterface.IWebView;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The guard jobs, each run from the started program against the seeded server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest extends GuardTestBase {
    @Test
    public void homeShowsMyBestGuardFirst() {
        Activity home = open("guarder");

        assertTrue(String.valueOf(home), home instanceof OptimalGuardActivity);
        assertEquals("Best guard of Alice", text(home, R.id.tv_optimal_desc));
        // The pager text reads page 1 of 2 for the seeded cards.
        assertEquals("1/2", text(home, R.id.tv_pages));
    }

    @Test
    public void firstFreeDrawActivatesTheUser() throws Exception {
        // After notActivated, opening draw_guard lands on DrawGuardActivity instead of the market.
        notActivated();

        Activity shown = open("draw_guard");

        assertTrue(String.valueOf(shown), shown instanceof DrawGuardActivity);
        // The value read back under "/posted" plus the path is the JSON the app posted there: one
        // draw and no extra draw.
        assertEquals("{\"count\":1,\"extra_count\":0}", server.get("/posted" + GUARD_BASE + "peoples"));
        // The activation is recorded as a PUT to about/extract.
        assertTrue(got("PUT", GUARD_BASE + "about/extract"));
    }

    @Test
    public void marketShowsBalanceAndDrawsOne() {
        Activity market = open("draw_guard");

        assertTrue(String.valueOf(market), market instanceof GuardMarketActivity);
        // The balance is shown with a thousands separator.
        assertEquals("30,000", text(market, R.id.guard_market_gold_tv));
        assertEquals("3 tickets", text(market, R.id.lottery_tv));
        market.findViewById(R.id.draw_one_btn).performClick();
        // settle lets the draw request reach the server before its body is read back.
        GuardServer.settle();
        assertEquals("{\"count\":1,\"extra_count\":0}", server.get("/posted" + GUARD_BASE + "peoples"));
    }

    @Test
    public void buyerAcceptsTheOrderOfItsDetailPage() {
        // The order id 5 from the address reappears in the done path checked below.
        Activity detail = open("guard_detail?order_id=5&goods_id=21");

        assertTrue(String.valueOf(detail), detail instanceof ImSellActivity);
        assertEquals("Carol", text(detail, R.id.guard_im_sell_name_tv));
        detail.findViewById(R.id.guard_im_sell_accept_btn).performClick();
        GuardServer.settle();
        assertTrue(got("PUT", GUARD_BASE + "orders/done/5"));
        // Accepting the order finishes the detail page.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sellsACardToTheChatPeerFromTheImMenu() throws Exception {
        // The IM chat input asks the data center for its menu items; the guard item's address
        // takes the chat peer.
        String menu = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetChatInputMenuItem_Guard")
                .getString("com.nd.social.im.GetChatInputMenuItem");
        // The menu is a JSON array; the {peerUid} placeholder in the first item's url is filled
        // with 1003, so the sale below targets that user.
        String address = new JSONArray(menu).getJSONObject(0).getString("url").replace("{peerUid}", "1003");
        Activity mine = openAddress(address);
        assertTrue(String.valueOf(mine), mine instanceof ImMyGuardsActivity);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.guard_buy_rv);
        // Laying the list out by hand makes it bind rows, so a view holder exists at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.guard_sell_money_et)).setText("25");
        ((EditText) dialog.findViewById(R.id.guard_sell_remark_et)).setText("Yours for 25");
        // Earlier sent messages are cleared so that index 0 below is the order's comment.
        LocalConversation.clearSentMessages();
        dialog.findViewById(R.id.guard_sell_send_btn).performClick();
        GuardServer.settle();
        // The order's comment goes to the buyer's chat through the IM component.
        AppHarness.waitFor(() -> !LocalConversation.getSentMessages().isEmpty());
        assertEquals("1003", LocalConversation.getSentMessages().get(0).chatterUri);
        // The message prints as its kind and text, and the remark typed in the dialog is that
        // text.
        assertEquals("text:Yours for 25", LocalConversation.getSentMessages().get(0).message.toString());

        List<JsonStoreServer.Request> orders = server.getRequests("POST", GUARD_BASE + "orders/");
        assertEquals(1, orders.size());
        // The buyer is the peer filled into the menu address, and goods 11 is the card clicked at
        // position 0.
        assertTrue(orders.get(0).body, orders.get(0).body.contains("\"buyer_uid\":1003"));
        assertTrue(orders.get(0).body, orders.get(0).body.contains("\"goods_id\":11"));
    }

    @Test
    public void loadingMoreCardsDoesNotDoubleThem() throws Exception {
        Activity mine = open("my_guard?peerUid=1003");
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.guard_buy_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Laying the list out triggers the next page; the wait ends once a request with $offset=50
        // is seen, the page after the first 50.
        AppHarness.waitFor(() -> server.getRequests("GET", GUARD_BASE + "peoples/of/my").toString().contains("$offset=50"));
        GuardServer.settle();

        // Two cards in all; any more would mean rows of the later page were added on top of those
        // already shown.
        assertEquals(2, ((ImGuardsAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void chatPageIsAskedForWithTheGuardsId() throws Exception {
        // The recorder is installed before the page opens, so the event fired while opening is
        // captured.
        EventRecorder recorder = EventRecorder.install("test.guard.event-recorder", GuardComponent.EVENT_GUARD_CHAT_WITH_QUICK_REPLY);

        open("guardChat?id=1002");

        // Parameters of the first recorded event: the id from the address, type "0" and the quick
        // replies.
        MapScriptable param = recorder.data(GuardComponent.EVENT_GUARD_CHAT_WITH_QUICK_REPLY).get(0);
        assertEquals("1002", param.get("id"));
        assertEquals("0", param.get("type"));
        // the quick replies of the settings (chartTitles), split at "||"
        assertArrayEquals(new String[]{"Thanks for guarding me!", "Good morning", "Good night"}, (String[]) param.get("system"));
    }

    @Test
    public void myCardsAndMyWatchersInTwoTabs() {
        Activity home = open("guarder");
        home.findViewById(R.id.btn_list).performClick();
        // The list button starts GuardsActivity, and showStarted returns it.
        Activity guards = AppHarness.showStarted();
        GuardServer.settle();

        assertTrue(String.valueOf(guards), guards instanceof GuardsActivity);
        RecyclerView cards = (RecyclerView) guards.findViewById(R.id.rev_list);
        MyGuardsAdapter adapter = (MyGuardsAdapter) cards.getAdapter();
        // The cards are listed Alice first, then Bob.
        assertEquals("Alice", adapter.getItem(0).getPeopleName());
        assertEquals("Bob", adapter.getItem(1).getPeopleName());
        // Opening the list also asks for the user's watchers, for the second tab.
        assertTrue(got("GET", GUARD_BASE + "watchers/of/my"));
    }

    @Test
    public void guardWebPageCarriesTheAuthAndClosesOnLogout() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The outer guard web page is opened by its component address rather than by a guard page
        // name.
        AppFactory.instance().goPage(from, "cmp://com.nd.social.guardwebviewouter/guardwebpage");
        Activity web = AppHarness.showStarted();

        assertTrue(String.valueOf(web), web instanceof AppGuardWebviewActivity);
        // The page URL comes in the intent's url extra, with the portal host and a query carrying
        // login_type=FLASH.
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("http://ag.portal.example?"));
        assertTrue(url, url.contains("login_type=FLASH"));
        // Signing out must finish the open web page.
        AppHarness.signOut();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backLeavesTheGuardWebPageThatFailedToLoad() {
        Activity from = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(from, "cmp://com.nd.social.guardwebviewouter/guardwebpage");
        Activity web = AppHarness.showStarted();

        // The page did not load, so no page script is there to take Back.
        IWebView.IWebClient client = ReflectionHelpers.getField(web, "mWebViewCallback");
        // The failure is reported for the page's own URL.
        client.onLoadFail(web.getIntent().getStringExtra("url"), -2);
        // Both key down and key up are sent so that the Back press is complete.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void searchMyCardsOfAPersonThenCancelTheBestAndTransferItsCard() {
        Activity home = open("guarder");
        home.findViewById(R.id.btn_list).performClick();
        Activity guards = AppHarness.showStarted();
        GuardServer.settle();

        // The contact picker (the IM component) answers with the person picked.
        ReflectionHelpers.callInstanceMethod(guards, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 100),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("uid", "1001")));
        Activity search = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(search), search instanceof SearchMyGuardsActivity);

        RecyclerView found = (RecyclerView) search.findViewById(R.id.guard_buy_rv);
        // The first card found opens its detail page.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(detail), detail instanceof SearchResultDetailActivity);
        assertEquals("Best guard of Alice", text(detail, R.id.tv_optimal_desc));

        ((GuardViewPager) detail.findViewById(R.id.vp_guard_show)).getChildAt(0).findViewById(R.id.btn_setbest).performClick();
        GuardServer.settle();
        assertTrue(got("DELETE", GUARD_BASE + "peoples/best/11"));
        // After the DELETE the description changes from the best-guard text to the plain guarding
        // text.
        assertEquals("Guarding Alice", text(detail, R.id.tv_optimal_desc));

        // Transfer: pick the buyer among those who wish for the person, then the sell dialog.
        ((GuardViewPager) detail.findViewById(R.id.vp_guard_show)).getChildAt(0).findViewById(R.id.btn_assignment).performClick();
        Activity transfer = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(transfer), transfer instanceof TransferListActivity);
        RecyclerView wishers = (RecyclerView) transfer.findViewById(R.id.guard_trans_rv);
        wishers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a wisher finishes the list with a result, which is then handed to the detail
        // page by hand through its shadow.
        assertTrue(transfer.isFinishing());
        Shadows.shadowOf(detail).receiveResult(transfer.getIntent(), Activity.RESULT_OK,
                Shadows.shadowOf(transfer).getResultIntent());
        GuardServer.settle();
        // The returned buyer leads to the transfer dialog.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof TransferDialog);
    }

    @Test
    public void wishForAPersonFoundFromTheMarket() {
        Activity market = open("draw_guard");
        // The contact picker (the IM component) answers with the person picked.
        ReflectionHelpers.callInstanceMethod(market, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 100),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("uid", "1002")));
        Activity detail = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(detail), detail instanceof WantToBuyDetailActivity);
        // Before the wish is made the button reads Collect; once the POST has been sent it reads
        // Remove.
        assertEquals("Collect", text(detail, R.id.guard_buy_detail_btn));

        detail.findViewById(R.id.guard_buy_detail_btn).performClick();
        GuardServer.settle();
        List<JsonStoreServer.Request> wishes = server.getRequests("POST", GUARD_BASE + "wishes");
        assertEquals(1, wishes.size());
        assertTrue(wishes.get(0).body, wishes.get(0).body.contains("\"wanted_uid\":1002"));
        assertEquals("Remove", text(detail, R.id.guard_buy_detail_btn));
    }

    @Test
    public void myWishListRemovesAWish() {
        Activity home = open("guarder");
        // btn_trade opens my wish list.
        home.findViewById(R.id.btn_trade).performClick();
        Activity wishes = AppHarness.showStarted();
        GuardServer.settle();

        assertTrue(String.valueOf(wishes), wishes instanceof WantToBuyActivity);
        RecyclerView list = (RecyclerView) wishes.findViewById(R.id.guard_buy_rv);
        assertEquals("Carol", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.guard_user_name_tv));
        // The row count before the delete, so the test can check that exactly one row is removed.
        int shown = list.getAdapter().getItemCount();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guard_buy_item_delete_iv).performClick();
        GuardServer.settle();

        // The first row, Carol's, has wish id 41.
        assertTrue(got("DELETE", GUARD_BASE + "wishes/41"));
        assertEquals(shown - 1, list.getAdapter().getItemCount());
    }

    /**
     * First page view of the guard pager on a page that has one; each card's buttons are looked up
     * under it.
     */
    private static View firstCard(Activity pager) {
        return ((GuardViewPager) pager.findViewById(R.id.vp_guard_show)).getChildAt(0);
    }

    @Test
    public void whoGuardsAPersonAndWhoWishesForIt() {
        Activity home = open("guarder");
        // btn_optimal on the first card opens the list of who guards that person, 1001.
        firstCard(home).findViewById(R.id.btn_optimal).performClick();
        Activity his = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(his), his instanceof HisWatcherActivity);
        assertTrue(got("GET", GUARD_BASE + "watchers/of/1001"));

        // tv_to_see on the same card opens the list of who wishes for that person.
        firstCard(home).findViewById(R.id.tv_to_see).performClick();
        Activity wanted = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(wanted), wanted instanceof WantedActivity);
        RecyclerView wishers = (RecyclerView) wanted.findViewById(R.id.guard_buy_rv);
        // The first wisher listed is user 1003.
        assertEquals(1003, ((BuyInfo) ((WantedAdapter) wishers.getAdapter()).getItem(0)).getWisherUid());
    }

    @Test
    public void speedsACardUpWithCoins() {
        Activity home = open("guarder");
        firstCard(home).findViewById(R.id.ivbtn_upgrade).performClick();
        GuardServer.settle();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(upgrade), upgrade instanceof UpGradeDialog);

        // The one-coin button spends 1200 coins, which are posted as a string.
        upgrade.findViewById(R.id.guard_upgrade_coin_one_btn).performClick();
        GuardServer.settle();

        // Boosts go to the separate pbl4guard service, keyed by card id 11.
        List<JsonStoreServer.Request> boosts = server.getRequests("POST", "/pbl4guard.svc.example/slaves/guard/11/upgrades");
        assertEquals(1, boosts.size());
        assertTrue(boosts.get(0).body, boosts.get(0).body.contains("\"coin\":\"1200\""));
        // The card is then patched at peoples/11/ followed by the MD5 of "3guard", the same path
        // form the rule test uses with "2guard" for a card answered at level 2.
        assertTrue(got("PATCH", GUARD_BASE + "peoples/11/" + MD5.getMD5("3guard")));
    }

    @Test
    public void allCoinsBoostShowsItsHoursToTheTenth() throws Exception {
        // The balance is overridden before the page opens, so the all-coins label is computed from
        // 1260.
        server.put("/pbl4guard.svc.example/slaves/guard/coin", "{\"coin\": \"1260\"}");
        Activity home = open("guarder");
        firstCard(home).findViewById(R.id.ivbtn_upgrade).performClick();
        GuardServer.settle();

        // 1260 coins at 600 an hour buy 2.1 hours.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The dialog's views are looked up through its window's decor view.
        assertEquals("Upgrade by coin all: 2.1", text(upgrade.getWindow().getDecorView(), R.id.guard_upgrade_coin_all_btn));
    }

    @Test
    public void featureTagsMergeHelpAndMergingACard() {
        Activity home = open("guarder");
        firstCard(home).findViewById(R.id.iv_features).performClick();
        Dialog features = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(features), features instanceof GuardFeatureDialog);
        // The features dialog is dismissed so that the upgrade dialog is the one in front next.
        features.dismiss();

        firstCard(home).findViewById(R.id.ivbtn_upgrade).performClick();
        GuardServer.settle();
        // The quick option of the upgrade dialog starts the merge page, which loads its candidates
        // from merge_to/11.
        ShadowDialog.getLatestDialog().findViewById(R.id.guard_dialog_upgrade_quick).performClick();
        Activity merge = AppHarness.showStarted();
        GuardServer.settle();
        assertTrue(String.valueOf(merge), merge instanceof UpGradeActivity);
        assertTrue(got("GET", GUARD_BASE + "peoples/merge_to/11"));

        // The help menu item is held in a private field, so it is read by reflection and passed to
        // onOptionsItemSelected.
        MenuItem help = ReflectionHelpers.getField(merge, "mHelpMenu");
        merge.onOptionsItemSelected(help);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof HelpDialog);
        // The help text is fetched from helps/client.
        assertTrue(got("GET", GUARD_BASE + "helps/client"));
        ShadowDialog.getLatestDialog().dismiss();

        // Merging: pick a card to merge into this one.
        RecyclerView cards = (RecyclerView) merge.findViewById(R.id.guard_update_rv);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pressing btn_update after the first candidate is selected posts the merge, with card 12
        // in the body.
        merge.findViewById(R.id.btn_update).performClick();
        GuardServer.settle();
        List<JsonStoreServer.Request> merges = server.getRequests("POST", GUARD_BASE + "peoples/merge_to/11");
        assertEquals(1, merges.size());
        assertTrue(merges.get(0).body, merges.get(0).body.contains("12"));

        // The merge page hands the merged card back to the home: the card merged into it leaves,
        // and the features the merge won are offered.
        assertTrue(merge.isFinishing());
        // The home is handed the merge page's result as if it had started UpGradeActivity itself.
        Shadows.shadowOf(home).receiveResult(new Intent(home, UpGradeActivity.class), Activity.RESULT_OK,
                Shadows.shadowOf(merge).getResultIntent());
        // Card 12 must be gone from the shared list store once the result has been handled.
        for (com.nd.sdp.android.guard.entity.GuardInfo card : com.nd.sdp.android.guard.util.GuardListDataStore.getInstance().getAll()) {
            assertTrue(card.getId() != 12);
        }
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof StarsDialog);
    }

    @Test
    public void sameCardsPageOnToTheLastCardTheServerCounts() throws Exception {
        // 101 cards of the same person: pages of 50, 50 and 1.
        StringBuilder cardsJson = new StringBuilder();
        // The loop builds ids 100 to 200, all for person 1001 and watcher 1000.
        for (int i = 0; i < 101; i++) {
            cardsJson.append(i == 0 ? "" : ",").append("{\"id\": ").append(100 + i).append(", \"people_uid\": 1001, \"watcher_uid\": 1000, \"flag\": 1, \"status\": 2}");
        }
        // The answer gives a count of 101, so paging has to stop once the list holds that many
        // cards.
        server.put(GUARD_BASE + "peoples/merge_to/11", "{\"count\": 101, \"items\": [" + cardsJson + "]}");
        Activity home = open("guarder");
        firstCard(home).findViewById(R.id.ivbtn_upgrade).performClick();
        GuardServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.guard_dialog_upgrade_quick).performClick();
        Activity merge = AppHarness.showStarted();
        GuardServer.settle();
        ((RadioGroup) merge.findViewById(R.id.rg_guards_tab)).check(R.id.rbtn_guard_me);
        GuardServer.settle();

        RecyclerView cards = (RecyclerView) ((FragmentActivity) merge).getSupportFragmentManager()
                .findFragmentByTag("up_same").getView().findViewById(R.id.guard_update_rv);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        GuardServer.settle();
        // Scrolling to the last row and laying out again asks for the next page, and each settle
        // lets that page's answer arrive.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        cards.layout(0, 0, 1000, 2000);
        GuardServer.settle();
        // the 101 cards and the "no more" row after them
        assertEquals(102, cards.getAdapter().getItemCount());
    }

    @Test
    public void homeCancelsTheBestGuard() {
        Activity home = open("guarder");
        // On the home page the first card is the best guard, so btn_setbest cancels it.
        firstCard(home).findViewById(R.id.btn_setbest).performClick();
        GuardServer.settle();

        assertTrue(got("DELETE", GUARD_BASE + "peoples/best/11"));
        assertEquals("Guarding Alice", text(home, R.id.tv_optimal_desc));
    }

    @Test
    public void myWishListShowsHowManyWishForAPerson() throws Exception {
        // The single wish reports wisherd_count 2, the number shown in the row's pre text view.
        server.put(GUARD_BASE + "wishes/wanteds", "{\"count\": 1, \"items\": [{\"id\": 41, \"wanted_uid\": 1003, \"wisherd_count\": 2, \"selected_count\": 2}]}");
        Activity home = open("guarder");
        home.findViewById(R.id.btn_trade).performClick();
        Activity wishes = AppHarness.showStarted();
        GuardServer.settle();

        RecyclerView list = (RecyclerView) wishes.findViewById(R.id.guard_buy_rv);
        assertEquals("2", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.guard_buy_item_pre_tv));
    }
}
