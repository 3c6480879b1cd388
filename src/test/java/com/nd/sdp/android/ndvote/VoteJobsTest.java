/*
 * Runs the vote list, publishing, detail, deletion and cross-module events from the started
 * program against a JSON store server set up by VoteTestSupport. Each test checks both the screens
 * and the requests the store recorded. openList opens the scoped list and moves the main clock
 * past the first tab's one-second delay, then waits for a seeded title. card and clickOption find
 * views by their shown text and walk up the view tree to the card or option row. Waiting goes
 * through VoteTestSupport.await, and the store's request log shows what was sent.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_birthdaywishes.EventRecorder;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.nd.sdp.android.ndvote.VoteTestSupport.VOTES;
import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.app.factory.appjxtst.harness.AppHarness.findByText;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vote jobs, run from the started program against the server stand-in (seed vote.json), with
 * Alice (1001) signed in: she published v1 and v3; Bob (1002) published v2.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {
    /**
     * Page addresses are this prefix plus a page name and its query.
     */
    static final String PAGE = "cmp://com.nd.social.component.ndvote/";
    /**
     * The scope and business type in this query reappear in the list's server queries and in the
     * published vote.
     */
    static final String LIST = PAGE + "VoteList?scopeType=1&scopeId=org-1&bizType=news";

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        // VoteTestSupport owns the seed and the signed-in user, so this class only starts and
        // stops the server.
        server = VoteTestSupport.startServer();
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        // Signing out after each test keeps one test's user from leaking into the next test's
        // setup.
        StandInSettings.signOut();
    }

    /** Opens the vote list; its first tab loads itself after a second. */
    static Activity openList(JsonStoreServer server) {
        // The server argument is not used; the list talks to whichever server is running.
        Activity list = AppHarness.open(LIST);
        // The first tab loads only after a second, so the main clock is moved on by 1100 ms;
        // without this no request would be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        final Activity shown = list;
        // A seeded title appearing shows that the first page of votes has been drawn.
        await(() -> texts(shown.getWindow().getDecorView()).contains("Where shall we eat on Friday?"));
        return list;
    }

    static View card(Activity list, String title) {
        View text = findByText(list.getWindow().getDecorView(), title);
        View v = text;
        // Walks up from the title text to the enclosing VoteView. A title outside any VoteView
        // would run off the top of the view tree and fail.
        while (!(v instanceof VoteView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void clickOption(View root, String option) {
        View text = findByText(root, option);
        ((View) text.getParent().getParent()).performClick();
    }

    @Test
    public void theStartedProgramShowsTheVoteListAsItsFirstTab() {
        // The launched main page shows the vote list as a tab, with the same one-second first
        // load.
        final Activity main = AppHarness.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> texts(main.getWindow().getDecorView()).contains("Where shall we eat on Friday?"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Votes"));

        // the same page with a scope of its own opens as its own page, which asks for that scope
        Activity scoped = AppHarness.open(LIST);
        // The scoped list must be its own activity, not the tab hosted by the main page.
        assertTrue(scoped instanceof VoteListActivity && scoped != AppHarness.mainPage().getCurrentActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The query may be null, so it is turned into text before matching "scope_id=org-1".
        await(() -> server.getRequests("GET", VOTES).stream().anyMatch(r -> String.valueOf(r.query).contains("scope_id=org-1")));
    }

    @Test
    public void voteListShowsBothTabsOfTheScopeInPagesOfTwenty() {
        Activity list = openList(server);
        assertTrue(list instanceof VoteListActivity);
        // The pull-to-refresh wrapper holds the real ListView, whose adapter counts headers and
        // footers too.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ndvote_lsit_listview)).getRefreshableView();
        // Data rows are the count minus headers and footers: two ongoing votes in this scope.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertTrue(texts(list.getWindow().getDecorView()).contains("Alice"));
        JsonStoreServer.Request get = server.getRequests("GET", VOTES).get(0);
        // The first tab asks for status 3, starting at offset 0 with a page of 20, within scope
        // org-1.
        assertTrue(get.query, get.query.contains("status=3") && get.query.contains("$offset=0")
                && get.query.contains("$limit=20") && get.query.contains("scope_id=org-1"));

        // Clearing the log leaves only what the second tab asks for.
        server.clearRequests();
        list.findViewById(R.id.votelist_voteEnd).performClick();
        await(() -> !server.getRequests("GET", VOTES).isEmpty());
        // The ended tab asks for status 5.
        assertTrue(server.getRequests("GET", VOTES).get(0).query.contains("status=5"));
    }

    @Test
    public void publishATextVoteFromTheListMenu() throws Exception {
        Activity list = openList(server);
        // Menu.FIRST is 1; this list menu item opens the publish page.
        shadowOf(list).clickMenuItem(android.view.Menu.FIRST);
        Activity publish = AppHarness.showStarted();
        assertTrue(publish instanceof VotePublishActivity);

        ((EditText) publish.findViewById(R.id.ndvote_publish_voteTitle)).setText("Movie night");
        LinearLayout options = (LinearLayout) publish.findViewById(R.id.ndvote_publish_options_container);
        ((EditText) options.getChildAt(0).findViewById(R.id.ndvote_publish_options_list_item_text)).setText("Friday");
        ((EditText) options.getChildAt(1).findViewById(R.id.ndvote_publish_options_list_item_text)).setText("Saturday");
        // The advanced settings are expanded first; the multi-choice button is clicked after that.
        publish.findViewById(R.id.ndvote_publish_advanceSetting_titleRoot).performClick();
        publish.findViewById(R.id.ndvote_publish_advanceSetting_type_radioBtn_multi).performClick();
        // Menu item 1 on the publish page submits the vote.
        shadowOf(publish).clickMenuItem(1);

        await(() -> !server.getRequests("POST", VOTES).isEmpty());
        // The page finishes after the POST, so both waits are needed before reading the result
        // toast.
        await(publish::isFinishing);
        // The posted body is read back as a VoteInfo to check the fields one by one.
        VoteInfo sent = Json2Std.getObectMapper().readValue(server.getRequests("POST", VOTES).get(0).body, VoteInfo.class);
        assertEquals("Movie night", sent.getTitle());
        assertEquals(1001, sent.getUid());
        assertEquals(2, sent.getItems().size());
        assertEquals("Saturday", sent.getItems().get(1).getItemText());
        assertTrue(sent.isMutilSelect());
        // With multi-choice on, up to 2 options may be picked, the number of options entered.
        assertEquals(2, sent.getOnceMax());
        // Scope and business type come from the list's address, not from the publish form.
        assertEquals("org-1", sent.getScopeId());
        assertEquals("news", sent.getBizType());
        assertEquals("Vote published", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublisherOpensAVoteFromItsCardAndDeletesIt() {
        Activity list = openList(server);
        // Clicking the card's root opens the detail page of vote v1.
        card(list, "Where shall we eat on Friday?").findViewById(R.id.votelist_item_root).performClick();
        final Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof VoteDetailActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Team lunch, 12:00"));

        // Menu item 1 on the detail page opens the dialog that holds the delete entry.
        shadowOf(detail).clickMenuItem(1);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.detail_moreDialog_deleteView).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this vote?", shadowOf(confirm).getMessage().toString());
        // Only the confirm button sends the DELETE.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(detail::isFinishing);
        assertEquals(1, server.getRequests("DELETE", VOTES + "/v1").size());
        // The store no longer returns the document after the DELETE.
        assertNull(server.get(VOTES + "/v1"));
        assertEquals("Vote deleted", ShadowToast.getTextOfLatestToast());
        // the card leaves the list
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ndvote_lsit_listview)).getRefreshableView();
        // The list drops from two data rows to one without being reopened.
        await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
    }

    @Test
    public void leavingADetailPageBeforeItsVoteArrivesIsSafe() {
        Intent intent = new Intent(AppHarness.app(), VoteDetailActivity.class).putExtra("voteId", "v1");
        ActivityController<VoteDetailActivity> detail = Robolectric.buildActivity(VoteDetailActivity.class, intent);
        // The page is built through its lifecycle directly so it can be destroyed while its GET is
        // still in flight.
        detail.create().start().resume();
        // the user goes back while GET votes/v1 is on its way; its answer comes to a closed page
        detail.pause().stop().destroy();
        // Settling delivers the answer to the destroyed page. The test passes only if that answer
        // causes no error and exactly one GET went out.
        VoteTestSupport.settle();
        assertEquals(1, server.getRequests("GET", VOTES + "/v1").size());
    }

    @Test
    public void castAVoteOnACardThenOnTheDetailPage() {
        Activity list = openList(server);
        View card = card(list, "Where shall we eat on Friday?");
        clickOption(card, "Pizza place");
        card.findViewById(R.id.ndvote_dovote_btn).performClick();
        await(() -> !server.getRequests("POST", VOTES + "/v1").isEmpty());
        // The POST body lists the picked option's item id: "Pizza place" is item 12 in the seed.
        assertEquals("{\"it_ids\":[12]}", server.getRequests("POST", VOTES + "/v1").get(0).body);
        // After a successful vote the card switches to its voted state.
        await(() -> texts(card).contains("You have voted"));

        // v2 (multiple choice) on its detail page, opened by address
        final Activity detail = AppHarness.open(PAGE + "VoteDetail?voteId=v2");
        await(() -> texts(detail.getWindow().getDecorView()).contains("Pick the new logo"));
        // Bob's v2 shows its results already (Alice has voted there): no vote button
        assertTrue(texts(detail.getWindow().getDecorView()).contains("You have voted"));
        // v2 shows its result percentages instead of a vote button.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("60.0%"));
    }

    @Test
    public void anOptionPictureOpensFullScreenWithItsText() {
        final Activity detail = AppHarness.open(PAGE + "VoteDetail?voteId=v2");
        await(() -> texts(detail.getWindow().getDecorView()).contains("Pick the new logo"));
        View row = findByText(detail.getWindow().getDecorView(), "Green leaf");
        ((View) row.getParent()).findViewById(R.id.ndvote_option_item_pic).performClick();
        VoteTestSupport.settle();
        // The full-screen viewer is a fragment added under its TAG; settling lets the add finish.
        PhotoViewPagerFragment viewer = (PhotoViewPagerFragment) ((FragmentActivity) detail)
                .getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.TAG);
        assertNotNull(viewer);
        assertTrue(texts(viewer.getView()).contains("Green leaf"));
    }

    @Test
    public void otherModulesGetAVoteCardDeleteAVoteAndHearOfVotes() throws Exception {
        Activity list = openList(server);
        // The recorder listens for the three vote events under its own component name.
        EventRecorder recorder = EventRecorder.install("test.vote-listener", "publishVote", "doVote", "deleteVote");
        // v3 is read from the store to hand a complete VoteInfo to the card event.
        VoteInfo v3 = Json2Std.getObectMapper().readValue(server.get(VOTES + "/v3"), VoteInfo.class);

        MapScriptable in = new MapScriptable();
        in.put("voteInfo", v3);
        // triggerEventSync returns one result per handler; the vote component's is the first.
        MapScriptable[] out = AppFactory.instance().triggerEventSync(list, "onGetVoteView", in);
        VoteView view = (VoteView) out[0].get("voteView");
        assertTrue(texts(view).contains("Class monitor election"));

        MapScriptable delete = new MapScriptable();
        delete.put("voteId", "v3");
        out = AppFactory.instance().triggerEventSync(list, "onDeleteVote", delete);
        // The delete event answers isSuccess and removes v3 from the store itself.
        assertEquals(Boolean.TRUE, out[0].get("isSuccess"));
        assertNull(server.get(VOTES + "/v3"));

        View card = card(list, "Where shall we eat on Friday?");
        clickOption(card, "Canteen");
        card.findViewById(R.id.ndvote_dovote_btn).performClick();
        // Casting a vote from a card also fires doVote to other modules, with the vote id and
        // success flag.
        await(() -> !recorder.data("doVote").isEmpty());
        MapScriptable voted = recorder.data("doVote").get(0);
        assertEquals("v1", voted.get("voteId"));
        assertEquals(Boolean.TRUE, voted.get("isSuccess"));
    }
}
