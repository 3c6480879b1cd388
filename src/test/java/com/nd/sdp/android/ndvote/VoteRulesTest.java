/*
 * Robolectric tests that drive the vote screens through AppHarness against a JsonStoreServer
 * loaded from the vote seed, with a signed-in user. Each test acts on real views, then calls
 * settle or await to run background work and the main looper. It then checks toasts, view state,
 * menu visibility or the requests the server recorded. The helpers option, done, pickPicture and
 * png fill and submit the publish form. setUp starts a new server and clears the upload session
 * for each test, so counts from getRequests and the session fetch begin from nothing.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvotesdk.VoteUploadCom;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static com.nd.sdp.android.ndvote.VoteJobsTest.PAGE;
import static com.nd.sdp.android.ndvote.VoteTestSupport.VOTES;
import static com.nd.sdp.android.ndvote.VoteTestSupport.await;
import static com.nd.sdp.android.ndvote.VoteTestSupport.settle;
import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the vote jobs rest on: the publish form's checks, picture votes and a failed upload,
 * the list's pages and filter, who sees the delete menu, and ended votes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteRulesTest {
    /**
     * The publish page for scope type 1, scope org-1 and biz type news; the validation, deadline
     * and picture tests all start from this form.
     */
    private static final String PUBLISH = PAGE + "VotePublish?scopeType=1&scopeId=org-1&bizType=news";

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        // Drops any upload session kept from an earlier test, so the picture test's count of
        // exactly one session GET holds whatever ran before it.
        VoteUploadCom.clearSession();
        // A new server per test means getRequests starts empty, and seed data changed by one test
        // cannot leak into the next.
        server = VoteTestSupport.startServer();
        // signIn also fires the app's login event and idles the main looper, so the components see
        // the user before any page opens.
        VoteTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next setUp start a fresh one; signOut undoes the
        // sign-in so each test signs in on its own.
        server.stop();
        StandInSettings.signOut();
    }

    /**
     * Looks up the options container on each call and returns the text field of the row at index,
     * where 0 is the first option; getChildAt gives null for a missing row, so a bad index fails
     * with a NullPointerException.
     */
    private static EditText option(Activity publish, int index) {
        LinearLayout options = (LinearLayout) publish.findViewById(R.id.ndvote_publish_options_container);
        return (EditText) options.getChildAt(index).findViewById(R.id.ndvote_publish_options_list_item_text);
    }

    private static void done(Activity publish) {
        // Menu item id 1 is the form's submit action; settle then runs five rounds of background
        // and main-thread work so a validation toast or a request is in place before the test
        // reads it.
        shadowOf(publish).clickMenuItem(1);
        settle();
    }

    /** Picks the file as the photo picker's answer for the option at index. */
    private static void pickPicture(Activity publish, int index, File file) {
        LinearLayout options = (LinearLayout) publish.findViewById(R.id.ndvote_publish_options_container);
        options.getChildAt(index).findViewById(R.id.ndvote_publish_options_list_item_pic).performClick();
        // The picture button must start an activity for result; the test takes that pending
        // request, checks it is a content pick, and answers it with RESULT_OK and the file's URI,
        // as the system picker would.
        Intent ask = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        shadowOf(publish).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Writes a 40 by 30 single-colour PNG into the app's cache dir under name, overwriting a file
     * of that name, and returns it for pickPicture.
     */
    private static File png(String name) throws Exception {
        File file = new File(AppHarness.app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        Activity publish = AppHarness.open(PUBLISH);
        done(publish);
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.ndvote_publish_voteTitle)).setText("Lunch");
        option(publish, 0).setText("Noodles");
        done(publish);
        assertEquals("Fill in every option", ShadowToast.getTextOfLatestToast());

        // Both options now read Noodles, so the duplicate check is reached only after the
        // empty-option check passes.
        option(publish, 1).setText("Noodles");
        done(publish);
        assertEquals("Two options are the same", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.ndvote_publish_options_type_picRadioBtn).performClick();
        option(publish, 0).setText("Red");
        option(publish, 1).setText("Blue");
        done(publish);
        assertEquals("Add a picture to every option", ShadowToast.getTextOfLatestToast());

        // a title over 50 characters is refused: the one before stays
        StringBuilder longTitle = new StringBuilder();
        // 51 characters, one past the limit, so the edit is rejected as a whole.
        for (int i = 0; i < 51; i++) {
            longTitle.append('x');
        }
        EditText title = (EditText) publish.findViewById(R.id.ndvote_publish_voteTitle);
        title.setText(longTitle);
        assertEquals("Lunch", title.getText().toString());
        assertEquals("At most 50 characters", ShadowToast.getTextOfLatestToast());
        // None of the refused submits produced a POST and the form is still open.
        assertTrue(server.getRequests("POST", VOTES).isEmpty());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aDeadlineMustBeAfterNowAndIsSent() throws Exception {
        Activity publish = AppHarness.open(PUBLISH);
        ((EditText) publish.findViewById(R.id.ndvote_publish_voteTitle)).setText("Trip");
        option(publish, 0).setText("Hills");
        option(publish, 1).setText("Sea");
        publish.findViewById(R.id.ndvote_publish_advanceSetting_titleRoot).performClick();
        publish.findViewById(R.id.ndvote_publish_advanceSetting_endTimeRoot).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker past = findDatePicker(picker.getWindow().getDecorView());
        // One year back from the picker's shown date is in the past, so confirming must be refused
        // with a toast.
        past.updateDate(past.getYear() - 1, past.getMonth(), past.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("The deadline must be after now", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.ndvote_publish_advanceSetting_endTimeRoot).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // One year ahead is after now whatever the current date is; the end-time label must then
        // begin with that year, for example a picker year of Y+1 gives a label starting Y+1.
        date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        TextView shown = (TextView) publish.findViewById(R.id.ndvote_publish_advanceSetting_endTime);
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(String.valueOf(date.getYear())));

        done(publish);
        await(() -> !server.getRequests("POST", VOTES).isEmpty());
        // The first POST body is decoded as VoteInfo; its deadline year must match the year picked
        // in the dialog.
        VoteInfo sent = Json2Std.getObectMapper().readValue(server.getRequests("POST", VOTES).get(0).body, VoteInfo.class);
        Calendar deadline = Calendar.getInstance();
        deadline.setTime(sent.getDeadLine());
        assertEquals(date.getYear(), deadline.get(Calendar.YEAR));
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker in child order, or
     * null if the tree has none.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = findDatePicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: the scaler reads the file through the JDK
    public void pictureOptionsAreUploadedBeforeTheVoteIsPublished() throws Exception {
        Activity publish = AppHarness.open(PUBLISH);
        ((EditText) publish.findViewById(R.id.ndvote_publish_voteTitle)).setText("Team colour");
        publish.findViewById(R.id.ndvote_publish_options_type_picRadioBtn).performClick();
        option(publish, 0).setText("Red");
        option(publish, 1).setText("Blue");
        pickPicture(publish, 0, png("red.png"));
        pickPicture(publish, 1, png("blue.png"));
        done(publish);

        // The publish POST is awaited first; the checks below then show both picture uploads and
        // the session fetch were complete before it was sent.
        await(() -> !server.getRequests("POST", VOTES).isEmpty());
        // Two uploads share one session GET, so the session is fetched once and reused for both
        // options.
        assertEquals(1, server.getRequests("GET", "/images/sessions").size());
        List<JsonStoreServer.Request> uploads = server.getRequests("PUT", "/dentries/");
        assertEquals(2, uploads.size());
        VoteInfo sent = Json2Std.getObectMapper().readValue(server.getRequests("POST", VOTES).get(0).body, VoteInfo.class);
        assertTrue(sent.isPicType());
        // The dentry id is the last path segment of the PUT, so a PUT to /dentries/abc yields abc;
        // that must equal the first option's dentryId, which ties the upload order to the option
        // order.
        String firstId = uploads.get(0).path.substring(uploads.get(0).path.lastIndexOf('/') + 1);
        assertEquals(firstId, sent.getItems().get(0).getDentryId());
        // The second upload's bytes were stored by the server at its path.
        assertNotNull(server.getBytes(uploads.get(1).path));
        await(publish::isFinishing);
    }

    @Test
    public void aFailedPictureUploadClosesTheProgressAndSaysSo() throws Exception {
        Activity publish = AppHarness.open(PUBLISH);
        ((EditText) publish.findViewById(R.id.ndvote_publish_voteTitle)).setText("Team colour");
        publish.findViewById(R.id.ndvote_publish_options_type_picRadioBtn).performClick();
        option(publish, 0).setText("Red");
        option(publish, 1).setText("Blue");
        pickPicture(publish, 0, png("red.png"));
        pickPicture(publish, 1, png("blue.png"));
        // the upload session is at hand, then the content service cannot be reached
        VoteUploadCom.getImageSession(-1L, -1L);
        server.stop();
        done(publish);

        await(() -> "Something went wrong, try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The latest dialog, the upload progress, must be dismissed after the error toast, and the
        // form stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theListAsksForItsBizTypeAndTheNextPageFromItsLength() throws Exception {
        Activity list = VoteJobsTest.openList(server);
        String first = server.getRequests("GET", VOTES).get(0).query;
        assertTrue(first, first.contains("biz_type=news"));
        // Clearing the recorded requests lets index 0 below be the page request and not the first
        // load.
        server.clearRequests();

        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) list.findViewById(R.id.ndvote_lsit_listview);
        // Reads the listener the list registered on the pull-to-refresh view and calls its pull-up
        // method directly, in place of simulating a drag gesture.
        Field listenerField = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listenerField.setAccessible(true);
        @SuppressWarnings("unchecked")
        PullToRefreshBase.OnRefreshListener2<View> listener = (PullToRefreshBase.OnRefreshListener2<View>) listenerField.get(ptr);
        listener.onPullUpToRefresh((PullToRefreshBase<View>) ptr);
        await(() -> !server.getRequests("GET", VOTES).isEmpty());
        String next = server.getRequests("GET", VOTES).get(0).query;
        // The first page held 2 votes, so the next request asks from offset 2 with a page size of
        // 20.
        assertTrue(next, next.contains("$offset=2") && next.contains("$limit=20"));
    }

    @Test
    public void onlyThePublisherOutsideScopeTypeThreeGetsTheDeleteMenu() {
        final Activity own = AppHarness.open(PAGE + "VoteDetail?voteId=v1");
        await(() -> texts(own.getWindow().getDecorView()).contains("Where shall we eat on Friday?"));
        // Menu item 1 is the delete action; v1 was published by the signed-in user in scope type
        // 1, so it is visible.
        assertTrue(shadowOf(own).getOptionsMenu().findItem(1).isVisible());

        final Activity others = AppHarness.open(PAGE + "VoteDetail?voteId=v2");
        await(() -> texts(others.getWindow().getDecorView()).contains("Pick the new logo"));
        // v2 has a different publisher, so the item is hidden.
        assertFalse(shadowOf(others).getOptionsMenu().findItem(1).isVisible());

        // v3 is Alice's too, but in scope type 3
        final Activity scoped = AppHarness.open(PAGE + "VoteDetail?voteId=v3");
        await(() -> texts(scoped.getWindow().getDecorView()).contains("Class monitor election"));
        assertFalse(shadowOf(scoped).getOptionsMenu().findItem(1).isVisible());
    }

    @Test
    public void anEndedVoteTheUserMissedOpensNoDetail() throws Exception {
        Activity list = VoteJobsTest.openList(server);
        // v3 is read from the seed and its result cleared, so the card stands for an ended vote
        // the user never voted in.
        VoteInfo ended = Json2Std.getObectMapper().readValue(server.get(VOTES + "/v3"), VoteInfo.class);
        ended.setResult(null);
        MapScriptable in = new MapScriptable();
        in.put("voteInfo", ended);
        // The card is built by the onGetVoteView app event from a map holding the VoteInfo under
        // voteInfo; the first returned map carries it as voteView.
        VoteView card = (VoteView) AppFactory.instance().triggerEventSync(list, "onGetVoteView", in)[0].get("voteView");
        card.findViewById(R.id.votelist_item_root).performClick();
        assertEquals("This vote has ended", ShadowToast.getTextOfLatestToast());
        // Tapping the card only shows the toast; no detail activity is started.
        assertNull(AppHarness.showStarted());
    }
}
