/*
 * Drives the birthday wishes module through its pages in Robolectric. Each test opens a page by
 * its cmp address, either directly through AppHarness.open or from the users page through
 * openFromPage. It then waits on the main looper for lists to fill from the JSON store server,
 * clicks views, and checks both what the screens show and which requests the server recorded.
 * Events the module sends to other components are caught by EventRecorder instances installed
 * beforehand, and events aimed at the module go in through AppFactory.triggerEvent or
 * triggerEventSync. The base class resets static state and signs user 10001 in before each test.
 */
package com.nd.module_birthdaywishes;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_birthdaywishes.db.operators.QuickBlessingOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.view.activity.BirthdayRedEnvelopeDetailsActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessingsSettingActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurprisesMainActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.module_birthdaywishes.view.widget.helper.BirthdayWishesItemTouchHelperCallback;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesQuickBlessingAdapter;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per birthday wishes job, through the pages, clicks and events the code wires.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesJobsTest extends BirthdayTestBase {

    /**
     * Returns null while the adapter position has no bound holder, so callers can poll it inside
     * waitFor until the RecyclerView has laid that row out.
     */
    private static View item(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Waits for the second row rather than the first, so at least two people are bound before a
     * test reads row 0. After the five seconds of waitFor it returns without failing, leaving the
     * next assertion to report the problem.
     */
    private static RecyclerView usersList(Activity page) throws InterruptedException {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_birthday_users);
        waitFor(() -> item(rv, 1) != null);
        return rv;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * with that id lies under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void usersPageListsTodaysPeopleBlessesOneAndSendsFlowers() throws Exception {
        // Installed before the page opens, so the component test.flower is already registered for
        // the send-flower event that the item button raises.
        EventRecorder flowers = EventRecorder.install("test.flower", "birthdaywishes_click_sendflower");
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        assertTrue(page instanceof BirthdayWishesUsersActivityV2);
        View alice = item(usersList(page), 0);
        assertEquals("Alice", text(alice, R.id.flowview_item_text_name));
        assertEquals("May 20", text(page.findViewById(android.R.id.content), R.id.header_text_date));

        // The count is polled in waitFor because the bless request finishes off the main thread.
        // The item must then show 9, and exactly one POST for user 20001 must have reached the
        // server.
        alice.findViewById(R.id.btn_bless).performClick();
        waitFor(() -> "9".equals(text(alice, R.id.tv_bless_count)));
        assertEquals("9", text(alice, R.id.tv_bless_count));
        assertEquals(1, mServer.getRequests("POST", "/users/20001/bless").size());

        // The flower button raises birthdaywishes_click_sendflower; its first recorded data
        // carries the uid as a long, 20001L, and the nickname.
        alice.findViewById(R.id.btn_send_flowers).performClick();
        waitFor(() -> !flowers.data("birthdaywishes_click_sendflower").isEmpty());
        MapScriptable sent = flowers.data("birthdaywishes_click_sendflower").get(0);
        assertEquals(20001L, sent.get("uid"));
        assertEquals("Alice", sent.get("nickname"));
    }

    @Test
    public void blessListShowsTheYearsBlessingsAndPicksAnotherYear() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_list");
        assertTrue(page instanceof BirthdayWishesBlessListActivity);
        ListView list = (ListView) page.findViewById(R.id.lv_bless_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // The header counts the year's blessings, and the year label is the clickable trigger for
        // the year picker dialog.
        assertEquals("2 blessings received", text(page.findViewById(android.R.id.content), R.id.tv_bless_count));
        assertEquals("2026 ▾", text(page.findViewById(android.R.id.content), R.id.tv_year));

        // The picker is the latest dialog shown. Choosing 2024 and confirming issues a second GET
        // of bless_logs whose query starts at offset 0 with a limit of 20, so the list reloads
        // from its first page.
        page.findViewById(R.id.tv_year).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2024);
        picker.findViewById(R.id.btn_select_year_ok).performClick();
        // Two requests means the first load on opening plus the reload after the year was picked.
        waitFor(() -> mServer.getRequests("GET", "/users/10001/bless_logs").size() == 2);
        List<JsonStoreServer.Request> asked = mServer.getRequests("GET", "/users/10001/bless_logs");
        assertTrue(asked.get(1).query, asked.get(1).query.startsWith("year=2024&$offset=0&$limit=20"));
    }

    @Test
    public void makeSurpriseShowsSentOnesAndSendsABirthdayRedEnvelope() throws Exception {
        // Opened from the users page, so the make-surprise page is started by an intent from
        // another activity, with the birthday user, year and name as query parameters.
        Activity page = openFromPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday_user_id=20001&year=2026&birthday=Alice");
        assertTrue(page instanceof BirthdayWishesSurpriseActivity);
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Waits on both the item count and a bound second row, since the adapter can report two
        // items before the RecyclerView has laid them out.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && item(rv, 1) != null);
        assertEquals("Have a treat", text(item(rv, 1), R.id.tv_birthdaywishes_item_sentsurprise_bunusbless));
        assertTrue(page.findViewById(R.id.ll_make_surprise).isEnabled());

        // The make-surprise button shows a popup window, not an activity. Its money entry starts
        // RedEnvelopeSendActivity for a result, and startedForResult passes over any pages the
        // surprise page started before it.
        page.findViewById(R.id.ll_make_surprise).performClick();
        PopupWindow menu = shadowOf(AppHarness.app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.money).performClick();
        ShadowActivity.IntentForResult send = startedForResult(page, RedEnvelopeSendActivity.class);
        // The send page receives type 2 and the full birthday date in year 2026 as a yyyy-MM-dd
        // string.
        assertEquals(2, send.intent.getIntExtra("type", -1));
        assertEquals("2026-05-20", send.intent.getStringExtra("birthday"));

        // Plays back the send page's result with result_sent of 1 and gather id g9. After this the
        // page posts a BONUS surprise to HOST/surprises naming that gather, birthday user 20001
        // and sender 10001.
        Intent sent = new Intent().putExtra("result_sent", 1).putExtra("gather_id", "g9");
        shadowOf(page).receiveResult(send.intent, Activity.RESULT_OK, sent);
        waitFor(() -> !mServer.getRequests("POST", HOST + "/surprises").isEmpty());
        String body = mServer.getRequests("POST", HOST + "/surprises").get(0).body;
        assertTrue(body, body.contains("\"type\":\"BONUS\"") && body.contains("\"gather_id\":\"g9\"")
                && body.contains("\"birth_user_id\":\"20001\"") && body.contains("\"user_id\":\"10001\""));
    }

    @Test
    public void receivedRedEnvelopesOfAYearAndOneEnvelopesDetail() throws Exception {
        // Lists the red envelopes received in 2026 by the signed-in user. The type and year pass
        // into the server query unchanged, with a page size of 20 and no offset on the first page.
        Activity list = openFromPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_received_bless?type=BONUS&year=2026&birthday_user_id=10001");
        assertTrue(list instanceof BirthdayWishesRedenvelopeActivity);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_birthdaywishes_redenvelope);
        waitFor(() -> rv.getVisibility() == View.VISIBLE && item(rv, 0) != null);
        assertEquals("For your cake", text(item(rv, 0), R.id.tv_wishes));
        String query = mServer.getRequests("GET", "/surprises/received").get(0).query;
        assertEquals("type=BONUS&year=2026&$limit=20", query);

        // A second make-surprise page: clicking its second sent surprise starts the red envelope
        // detail on the application, which AppHarness.showStarted then creates.
        Activity make = openFromPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday_user_id=20001&year=2026");
        RecyclerView sent = (RecyclerView) make.findViewById(R.id.recycler_view);
        waitFor(() -> item(sent, 1) != null);
        item(sent, 1).findViewById(R.id.rl_birthdaywishes_item_sentsurprise_container).performClick();
        waitFor(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof BirthdayRedEnvelopeDetailsActivity);
        View root = detail.findViewById(android.R.id.content);
        assertEquals("Have a treat", text(root, R.id.tv_wishes));
        assertEquals("88", text(root, R.id.tv_total_amount));
        // The sender line fills in later than the wishes and the amount, so it is waited for on
        // its own.
        waitFor(() -> text(root, R.id.tv_sender).length() > 0);
        assertEquals("From user10001", text(root, R.id.tv_sender));
    }

    @Test
    public void quickBlessingSettingsAddDeleteAndReorder() throws Exception {
        // Registers a receiver under com.nd.social.im for event_ims_message_post before the users
        // page opens; this test never reads what it records.
        EventRecorder.install("com.nd.social.im", "event_ims_message_post");
        Activity users = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        // The quick-bless icon on row 0 shows a dialog, and that dialog's settings icon starts the
        // blessings settings page with three saved quick blessings.
        item(usersList(users), 0).findViewById(R.id.iv_quick_bless_message).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_setting_bless_msg).performClick();
        Activity page = AppHarness.showStarted();
        assertTrue(page instanceof BirthdayWishesBlessingsSettingActivity);
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.lv_blessings_setting);
        waitFor(() -> item(rv, 2) != null);
        assertEquals(3, rv.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.etText)).setText("Cheers, *");
        page.findViewById(R.id.btn_add).performClick();
        List<BirthdayWishesQuickBlessing> saved = QuickBlessingOperator.getAllQuickBlessing(page, "10001");
        assertEquals(4, saved.size());
        assertEquals("Cheers, *", saved.get(3).getText());

        // In edit mode, clicking row 3 selects the blessing just added, and the same add button
        // then removes it, bringing the stored list back to three.
        shadowOf(page).clickMenuItem(R.id.quick_blessing_edit);
        waitFor(() -> item(rv, 3) != null);
        item(rv, 3).performClick();
        page.findViewById(R.id.btn_add).performClick();
        assertEquals(3, QuickBlessingOperator.getAllQuickBlessing(page, "10001").size());

        // No drag gesture is simulated; the touch helper callback's onMove is called directly to
        // move row 1 to row 0. The page is paused before the stored order is read back, and the
        // former second entry is expected first.
        shadowOf(page).clickMenuItem(R.id.quick_blessing_edit);
        waitFor(() -> item(rv, 1) != null);
        String second = QuickBlessingOperator.getAllQuickBlessing(page, "10001").get(1).getText();
        new BirthdayWishesItemTouchHelperCallback((BirthdayWishesQuickBlessingAdapter) rv.getAdapter())
                .onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        assertEquals(second, QuickBlessingOperator.getAllQuickBlessing(page, "10001").get(0).getText());
    }

    @Test
    public void surpriseReminderOfTodayOpensTheChatWithTheSenders() throws Exception {
        // With no event names given, the recorder registers for no events, but goPage requests
        // addressed to com.nd.social.im still land in it as page entries.
        EventRecorder im = EventRecorder.install("com.nd.social.im");
        MapScriptable<String, Object> remind = new MapScriptable<>();
        // The reminder carries today's date from the device clock, not a fixed date. Its content
        // is a JSON string inside the event data, giving three senders and the chat uri to open.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        remind.put("content", "{\"user_count\":3,\"birthday\":\"" + today + "\",\"sender_uri\":\"group_77\"}");
        AppFactory.instance().triggerEvent(AppHarness.app(), "com.nd.social.birthdaywishes_surpriseremind", remind);
        waitFor(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        Activity page = AppHarness.showStarted();
        assertTrue(page instanceof BirthdayWishesRemindActivity);
        assertEquals("3", text(page.findViewById(android.R.id.content), R.id.tv_remind_number));

        // Go-and-look asks the IM component for its chat page, with the sender uri as id and type
        // 3, and finishes the remind page.
        page.findViewById(R.id.btn_remind_goto_look).performClick();
        waitFor(() -> !im.data("page").isEmpty());
        assertEquals("cmp://com.nd.social.im/chat?id=group_77&type=3", im.data("page").get(0).get("address"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void componentEventsAnswerBlessCountStartBlessVipGuideAndFlowerRefresh() throws Exception {
        // The module answers start_bless and vip_guide with these two result events, so the
        // recorder listens for them under test.results before either is triggered.
        EventRecorder results = EventRecorder.install("test.results", "birthdaywishes_start_bless_result",
                "birthdaywishes_vip_guide_result");
        MapScriptable<String, Object> who = new MapScriptable<>();
        who.put("birthdayUserId", "20001");
        // triggerEventSync returns an array of answers; element 0 holds success plus the bless
        // count 9 and is_blessed 1 for user 20001, both as Integers.
        MapScriptable count = AppFactory.instance().triggerEventSync(AppHarness.app(), "birthdaywishes_query_blesscount", who)[0];
        assertEquals(true, count.get("success"));
        assertEquals(9, count.get("bless_count"));
        assertEquals(1, count.get("is_blessed"));

        // Both events are sent without waiting, and each answer arrives later as its own event
        // with result 0.
        AppFactory.instance().triggerEvent(AppHarness.app(), "birthdaywishes_start_bless", who);
        AppFactory.instance().triggerEvent(AppHarness.app(), "birthdaywishes_vip_guide", new MapScriptable());
        waitFor(() -> !results.data("birthdaywishes_start_bless_result").isEmpty()
                && !results.data("birthdaywishes_vip_guide_result").isEmpty());
        assertEquals(0, results.data("birthdaywishes_start_bless_result").get(0).get("result"));
        assertEquals(0, results.data("birthdaywishes_vip_guide_result").get(0).get("result"));

        // Listens on the local broadcast action named after the user item widget. The flower
        // refresh event carries uid as a long, yet the broadcast's uid extra must be the string
        // 20001.
        final List<String> refreshed = new ArrayList<>();
        LocalBroadcastManager.getInstance(AppHarness.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent.getStringExtra("uid"));
            }
        }, new IntentFilter("com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem"));
        MapScriptable<String, Object> flower = new MapScriptable<>();
        flower.put("uid", 20001L);
        AppFactory.instance().triggerEvent(AppHarness.app(), "f_refresh_flower_receive_count", flower);
        waitFor(() -> !refreshed.isEmpty());
        assertEquals("20001", refreshed.get(0));
        assertFalse(count.containsKey("error"));
    }

    @Test
    public void mySurprisesShowWhoSentEachKindAndOpenThem() throws Exception {
        // The stats row gets one child per kind of surprise received, red envelopes first and
        // photos second.
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_mine");
        assertTrue(page instanceof BirthdayWishesSurprisesMainActivity);
        ViewGroup stats = (ViewGroup) page.findViewById(R.id.ll_surprise_stats);
        waitFor(() -> stats.getChildCount() == 2);
        assertEquals("1 red envelopes", text(stats.getChildAt(0), R.id.tvBriefBlesses));
        assertEquals("9 photo surprises", text(stats.getChildAt(1), R.id.tvBriefBlesses));

        // The photo senders grid first holds 8 cells although 9 photo surprises are counted.
        // Clicking cell 7 loads the senders from /surprises/senders with type PHOTO, and the grid
        // grows to 9.
        GridView photoSenders = (GridView) stats.getChildAt(1).findViewById(R.id.rvPortraits);
        assertEquals(8, photoSenders.getAdapter().getCount());
        photoSenders.getAdapter().getView(7, null, photoSenders).performClick();
        waitFor(() -> photoSenders.getAdapter().getCount() == 9);
        assertEquals(9, photoSenders.getAdapter().getCount());
        assertTrue(mServer.getRequests("GET", "/surprises/senders").get(0).query.startsWith("type=PHOTO&year="));

        // Clicking the red envelope stats row starts the received red envelopes list.
        stats.getChildAt(0).performClick();
        assertTrue(AppHarness.showStarted() instanceof BirthdayWishesRedenvelopeActivity);
    }
}
