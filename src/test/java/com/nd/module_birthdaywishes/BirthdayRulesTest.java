/*
 * Covers birthday-wishes behaviour end to end on Robolectric, on top of a base class that supplies
 * the mock server with its HOST prefix and the wait and page helpers. The tests act as a user
 * would: they seed server responses, open pages by cmp address and click through list rows,
 * dialogs and popups. They then check what reached the chat, the IM event, the server, the result
 * events or shared preferences. firstPerson is the shared way into the people list. User ids 20001
 * and 20002 are people from the served lists, and 10001 is the id used in the preload key and the
 * preference file name.
 */
package com.nd.module_birthdaywishes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.sdk.date.DateUtils;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.module_redenvelope.sdk.RedEnvelopePrefs;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the birthday jobs rest on: the preload key, the chat messages, the event answers on
 * failure, the red envelope preferences per user.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayRulesTest extends BirthdayTestBase {

    /**
     * Waits for row 1 rather than row 0, so at least two rows are bound before row 0's view is
     * returned; with fewer than two rows the wait cannot succeed.
     */
    private static View firstPerson(Activity page) throws InterruptedException {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_birthday_users);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void todaysPeopleAreReadBackAtSignInUnderTheKeyTheyWereStoredUnder() throws Exception {
        // The update time is stamped now in ISO form with a zone offset, so the served list is
        // dated today.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String users = "{\"update_time\":\"" + iso.format(new Date()) + "\",\"items\":[{\"user_id\":\"20001\",\"real_name\":\"Alice\"}]}";
        mServer.put(HOST + "/birthday_users", users);
        AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        Context context = AppHarness.app();
        String channel = CacheManager.getInstance().getChannelId();
        // Preloaded people are looked up by today's date parsed as a long, user 10001 and the
        // cache's channel id. The test waits until the opened page has written that entry.
        waitFor(() -> PreloadInfoOperator.queryBirthdayWishesUsers(context, Long.parseLong(DateUtils.today()), "10001", channel) != null);
        assertNotNull(PreloadInfoOperator.queryBirthdayWishesUsers(context, Long.parseLong(DateUtils.today()), "10001", channel));

        // With the in-memory cache cleared, today's users can come back only through the sign-in
        // event, and they must match the entry written above.
        CacheManager.getInstance().clear();
        AppFactory.instance().getComponent("com.nd.social.birthdaywishes").loginInEvent(new MapScriptable());
        waitFor(() -> CacheManager.getInstance().getUsers(DateUtils.today()) != null);
        assertEquals("Alice", CacheManager.getInstance().getUsers(DateUtils.today()).getItems().get(0).getReal_name());
    }

    @Test
    public void quickTextAndVoiceGoToTheChatAsMessages() throws Exception {
        // Old messages are cleared so that index 0 is this test's text message and index 1 its
        // voice message.
        LocalConversation.clearSentMessages();
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        View alice = firstPerson(page);

        alice.findViewById(R.id.iv_quick_bless_message).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView blessings = (RecyclerView) dialog.findViewById(R.id.rv_quick_bless_list);
        waitFor(() -> blessings.findViewHolderForAdapterPosition(0) != null);
        blessings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quick_bless_msg).performClick();
        waitFor(() -> !LocalConversation.getSentMessages().isEmpty());
        assertEquals("20001", LocalConversation.getSentMessages().get(0).chatterUri);
        // The first quick blessing is sent as a text message to 20001, filled in with the person's
        // real name.
        assertEquals("text:Happy birthday, Alice!", LocalConversation.getSentMessages().get(0).message.toString());

        // The audio permission must be granted before the voice button is tapped.
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        alice.findViewById(R.id.iv_quick_bless_voice).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the recording dialog's positive button leads to a second message, sent to the
        // same person.
        waitFor(() -> LocalConversation.getSentMessages().size() == 2);
        assertEquals("20001", LocalConversation.getSentMessages().get(1).chatterUri);
        assertEquals("audio", LocalConversation.getSentMessages().get(1).message.getType());
        // The audio message's content is the path of the recorded file, and that file must exist.
        assertTrue(new File(LocalConversation.getSentMessages().get(1).message.getContent()).isFile());
    }

    @Test
    public void recordedVideoGoesToTheChat() throws Exception {
        // Captures event_ims_message_post events aimed at the IM component, which is where the
        // video message goes.
        EventRecorder im = EventRecorder.install("com.nd.social.im", "event_ims_message_post");
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        assertTrue(page instanceof BirthdayWishesUsersActivityV2);
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.CAMERA);
        // A 32 by 24 JPEG thumbnail is written for the VideoInfo, and its width of 32 is checked
        // in the posted message.
        File thumb = new File(AppHarness.app().getCacheDir(), "thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VideoInfo video = new VideoInfo();
        video.setVideoFilePath(new File(AppHarness.app().getCacheDir(), "bless.mp4").getPath());
        video.setVideoThumbImgPath(thumb.getPath());
        video.setVideoDuration(5);

        firstPerson(page).findViewById(R.id.iv_quick_bless_video).performClick();
        ShadowActivity.IntentForResult[] record = new ShadowActivity.IntentForResult[1];
        // Started activities are taken one at a time until the one with request code 101 appears;
        // any started before it are skipped.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 101) {
                record[0] = next;
            }
            return record[0] != null;
        });
        assertEquals(MediaRecorderFactory.RecordVideoActivity.class.getName(), record[0].intent.getComponent().getClassName());
        // Delivers RESULT_OK with the VideoInfo under video_info, as the recorder would.
        shadowOf(page).receiveResult(record[0].intent, Activity.RESULT_OK, new Intent().putExtra("video_info", video));
        waitFor(() -> !im.data("event_ims_message_post").isEmpty());
        MapScriptable post = im.data("event_ims_message_post").get(0);
        assertEquals("20001", post.get("URI"));
        // message is a JSON array in string form; its first entry must be a VIDEO message whose
        // image width matches the thumbnail.
        JSONObject message = new JSONArray((String) post.get("message")).getJSONObject(0);
        assertEquals("VIDEO", message.getString("content_type"));
        assertEquals(32, message.getJSONObject("content").getJSONObject("img").getInt("width"));
    }

    @Test
    public void eventAnswersWhenTheServerOrAComponentIsMissing() throws Exception {
        // The send-flower status query answers false for 20001 here.
        assertFalse(BirthdayWishesComponent.notifyGetSendFlowerStatus(AppHarness.app(), "20001"));

        EventRecorder results = EventRecorder.install("test.results", "birthdaywishes_start_bless_result");
        MapScriptable<String, Object> nobody = new MapScriptable<>();
        nobody.put("birthdayUserId", "29999");
        // 29999 is not in the served list, and the bless start answers on the result event with
        // -1.
        AppFactory.instance().triggerEvent(AppHarness.app(), "birthdaywishes_start_bless", nobody);
        waitFor(() -> !results.data("birthdaywishes_start_bless_result").isEmpty());
        assertEquals(-1, results.data("birthdaywishes_start_bless_result").get(0).get("result"));

        // The synchronous trigger returns an array of maps; the first one must report failure with
        // a count of 0.
        MapScriptable count = AppFactory.instance().triggerEventSync(AppHarness.app(), "birthdaywishes_query_blesscount", nobody)[0];
        assertEquals(false, count.get("success"));
        assertEquals(0, count.get("bless_count"));
    }

    @Test
    public void reminderOfAnotherDayOrWithoutSendersOpensNothing() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        MapScriptable<String, Object> remind = new MapScriptable<>();
        // This sends a reminder dated yesterday with two people, then one dated today with no
        // people; neither may open a page.
        remind.put("content", "{\"user_count\":2,\"birthday\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + "\",\"sender_uri\":\"group_77\"}");
        AppFactory.instance().triggerEvent(AppHarness.app(), "com.nd.social.birthdaywishes_surpriseremind", remind);
        remind.put("content", "{\"user_count\":0,\"birthday\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\",\"sender_uri\":\"group_77\"}");
        AppFactory.instance().triggerEvent(AppHarness.app(), "com.nd.social.birthdaywishes_surpriseremind", remind);
        // settle lets any work started by the events finish before the test checks that no
        // activity was started.
        settle();
        assertNull(AppHarness.showStarted());
    }

    @Test
    public void redEnvelopeSettingsAreKeptPerSignedInUser() throws Exception {
        // Preference file names join the user id, the environment name and _sp, for example
        // 10001_<env>_sp.
        String env = AppFactory.instance().getComponent("com.nd.social.redenvelope").getEnvironment().name();
        waitFor(() -> AppHarness.app().getSharedPreferences("10001_" + env + "_sp", Context.MODE_PRIVATE)
                .contains("red_envelope_setting"));
        assertTrue(AppHarness.app().getSharedPreferences("10001_" + env + "_sp", Context.MODE_PRIVATE)
                .getString("red_envelope_setting", "").contains("max_bonus_count"));
        // Settings are not written to the file named after the component itself.
        assertFalse(AppHarness.app().getSharedPreferences("com.nd.social.redenvelope_" + env + "_sp", Context.MODE_PRIVATE)
                .contains("red_envelope_setting"));
        AppHarness.signIn("10002");
        // After signing in as 10002, the settings arrive again and land in that user's own file.
        waitFor(() -> RedEnvelopePrefs.getInstance().getPreferences().contains("red_envelope_setting"));
        assertTrue(AppHarness.app().getSharedPreferences("10002_" + env + "_sp", Context.MODE_PRIVATE)
                .contains("red_envelope_setting"));
    }

    @Test
    public void voiceSurpriseUploadsTheRecordingAndCoverThenSendsIt() throws Exception {
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Opens the make-bless page for 20001 through the base class helper.
        Activity make = openFromPage("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless?birthday_user_id=20001&year=2026");
        RecyclerView sent = (RecyclerView) make.findViewById(R.id.recycler_view);
        // The page is used only after two rows of sent blessings are bound.
        waitFor(() -> sent.findViewHolderForAdapterPosition(1) != null);
        make.findViewById(R.id.ll_make_surprise).performClick();
        // The popup's record item starts the voice surprise page, which showStartedBy then brings
        // up.
        shadowOf(AppHarness.app()).getLatestPopupWindow().getContentView().findViewById(R.id.record).performClick();
        waitFor(() -> shadowOf(make).peekNextStartedActivity() != null);
        Activity voice = showStartedBy(make);

        voice.findViewById(R.id.btn_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle drains the main-looper work posted by the recording step before the text is set.
        AppHarness.idle();
        ((android.widget.EditText) voice.findViewById(R.id.et_surprise_text)).setText("Sing along");
        voice.findViewById(R.id.btn_send_surprise).performClick();
        waitFor(() -> !mServer.getRequests("POST", HOST + "/surprises").isEmpty());
        // There are two uploads, the recording and the cover image; the tape id below must be one
        // of them, and the image width of 64 comes from the cover.
        assertEquals(2, mServer.getRequests("PUT", "/dentries/").size());
        JSONObject surprise = new JSONObject(mServer.getRequests("POST", HOST + "/surprises").get(0).body);
        assertEquals("WISH_TAPE", surprise.getString("type"));
        JSONObject content = surprise.getJSONObject("content");
        assertEquals("Sing along", content.getString("text"));
        String tapeId = content.getJSONObject("tape").getString("dentry_id");
        assertTrue(mServer.getRequests("PUT", "/dentries/" + tapeId).size() == 1);
        assertEquals(64, content.getJSONObject("image").getInt("width"));
        // The voice page finishes itself after the surprise is posted.
        waitFor(voice::isFinishing);
        assertTrue(voice.isFinishing());
    }

    @Test
    public void redEnvelopeFromThePeoplePageOpensTheSingleSendPage() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        View envelope = firstPerson(page).findViewById(R.id.iv_quick_bless_package);
        assertEquals(View.VISIBLE, envelope.getVisibility());
        envelope.performClick();
        // The envelope opens the single send page for one person with request code 1001, that
        // person's id, type 0 and a birthday remark.
        ShadowActivity.IntentForResult send = startedForResult(page, RedEnvelopeSendActivity.class);
        assertEquals(1001, send.requestCode);
        assertEquals("20001", send.intent.getStringExtra("id"));
        assertEquals(0, send.intent.getIntExtra("type", -1));
        assertEquals("Happy birthday!", send.intent.getStringExtra("remark"));
    }

    @Test
    public void peopleSentWithoutBlessInfoOrRealNameAreBlessedAndGreeted() throws Exception {
        // The list is stamped now. 20002 has no real_name, and neither entry carries bless info,
        // yet both rows must still work.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
        mServer.put(HOST + "/birthday_users", "{\"update_time\":\"" + now + "\",\"items\":["
                + "{\"user_id\":\"20001\",\"real_name\":\"Alice\"},{\"user_id\":\"20002\"}]}");
        LocalConversation.clearSentMessages();
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_users");
        View alice = firstPerson(page);
        TextView count = (TextView) alice.findViewById(R.id.tv_bless_count);
        alice.findViewById(R.id.btn_bless).performClick();
        // Blessing Alice must update her shown count to 9, which the test waits for.
        waitFor(() -> "9".equals(count.getText().toString()));
        assertEquals("9", count.getText().toString());

        RecyclerView people = (RecyclerView) page.findViewById(R.id.rv_birthday_users);
        people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_quick_bless_message).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView blessings = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_quick_bless_list);
        waitFor(() -> blessings.findViewHolderForAdapterPosition(0) != null);
        blessings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quick_bless_msg).performClick();
        waitFor(() -> !LocalConversation.getSentMessages().isEmpty());
        // With no real name to use, the greeting is filled in with the user id instead.
        assertEquals("text:Happy birthday, 20002!", LocalConversation.getSentMessages().get(0).message.toString());
    }

    @Test
    public void receivedPhotoSurprisesWithoutTextAreListed() throws Exception {
        // Two received PHOTO surprises: s3 has images but no text, and s4 has text only.
        mServer.put(HOST + "/surprises/received", "{\"total\":2,\"items\":["
                + "{\"id\":\"s3\",\"type\":\"PHOTO\",\"user_id\":\"20001\",\"content\":{\"images\":[{\"dentry_id\":\"d3\"}]}},"
                + "{\"id\":\"s4\",\"type\":\"PHOTO\",\"user_id\":\"20002\",\"content\":{\"text\":\"Smile\"}}]}");
        Activity page = AppHarness.open("cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_mine");
        ViewGroup stats = (ViewGroup) page.findViewById(R.id.ll_surprise_stats);
        // The test waits for two stat entries; clicking the second opens the list of received
        // surprises.
        waitFor(() -> stats.getChildCount() == 2);
        stats.getChildAt(1).performClick();
        ListView surprises = (ListView) AppHarness.showStarted().findViewById(R.id.lv_surprises);
        waitFor(() -> surprises.getAdapter() != null && surprises.getAdapter().getCount() == 2);
        // A surprise without text is still listed, with empty text, instead of being dropped.
        assertEquals("", ((TextView) surprises.getAdapter().getView(0, null, surprises)).getText().toString());
        assertEquals("Smile", ((TextView) surprises.getAdapter().getView(1, null, surprises)).getText().toString());
    }
}
