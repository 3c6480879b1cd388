/*
 * Drives the chat input bar, as hosted by ChatBottomHostActivity, through whole jobs under
 * Robolectric against a server seeded from seed/im.json. The jobs are typing and picking a
 * mention, sending, the emotion panel, the more button with its tip and quick replies, a held
 * voice clip, and the guard chat's own quick replies. setUp signs in user 1001, grants storage and
 * recording permissions, and makes RxJava's io scheduler run work at once on the calling thread.
 * Sent messages are read back from LocalConversation's record, cleared before each test. The
 * helpers sent, idle, touch and the recorder shadow are also used by ChatBottomRulesTest.
 */
package com.nd.module_im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.activity.ChatBottomHostActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against seed/im.json (group 2001 holds Bob 1002 and Cleo 1003): the chat page of the IM
 * component opens the example host of the chat input bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatBottomJobTest.WritingMediaRecorder.class)
public class ChatBottomJobTest {

    /** The recorder of this host writes no file; this one writes a few bytes, as a recording would. */
    @Implements(MediaRecorder.class)
    public static class WritingMediaRecorder extends ShadowMediaRecorder {
        /**
         * Runs the usual shadow start, then writes six bytes to the output path the recorder was
         * given, so a recording file exists when the clip is sent. A write failure fails the test
         * as IllegalStateException.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/im.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // With the io scheduler made immediate, a send is already recorded when performClick
        // returns, so assertions need no waiting.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LocalConversation.clearSentMessages();
    }

    @After
    public void tearDown() {
        // The hooks are global, so they are reset here to keep the immediate scheduler out of
        // other test classes.
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Keeps the send order, so index 0 is the earliest sent message of that type.
     */
    static List<ISDPMessage> sent(String type) {
        List<ISDPMessage> out = new ArrayList<>();
        for (LocalConversation.Sent s : LocalConversation.getSentMessages()) {
            if (s.message.getType().equals(type)) {
                out.add(s.message);
            }
        }
        return out;
    }

    /**
     * Lets 300 ms of main-looper time pass, then runs the harness's own idle.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppHarness.idle();
    }

    /**
     * The event is at (10, 10) in the view's coordinates and does not move the clock, so callers
     * that hold must idle for the hold time themselves.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void mentionSendEmotionPanelQuickReplyAndVoice() throws Exception {
        // Launches the app first, so the chat route can be opened.
        AppHarness.launch();
        Activity page = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        assertTrue(page instanceof ChatBottomHostActivity);
        EditText input = (EditText) page.findViewById(R.id.et_sendmessage);

        // "@" typed in a group chat opens the member picker; Bob picked becomes a mention
        input.getText().append("Hi ");
        // The "@" is appended on its own; typing it in a group chat is what asks for the member
        // picker.
        input.getText().append("@");
        // The request intent is kept, so the picker's result can be handed back under the same
        // request.
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity picker = AppHarness.showStarted();
        assertTrue(picker instanceof GroupMemberAtActivity);
        ListView members = (ListView) picker.findViewById(R.id.lv_group_members);
        idle();
        // Row 1 of the picker is member 1002, the member the test picks.
        assertEquals("Bob", members.getItemAtPosition(1));
        members.performItemClick(null, 1, 1);
        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered by hand.
        shadowOf(page).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The typed "@" becomes "@Bob " with a trailing space, after the "Hi " already there.
        assertEquals("Hi @Bob ", input.getText().toString());
        input.getText().append("there");
        page.findViewById(R.id.btn_send).performClick();
        List<ISDPMessage> texts = sent("text");
        assertEquals(1, texts.size());
        assertEquals("Hi @Bob there", texts.get(0).getContent());
        // The mention travels in the At header as uid 1002, not only as text.
        assertArrayEquals(new String[]{"1002"}, texts.get(0).createHeader(MessageHeader_At.class).getAtUids());
        assertEquals("", input.getText().toString());

        // the emotion panel
        page.findViewById(R.id.iv_emoticons_normal).performClick();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llMenu).getVisibility());
        View emotion = null;
        // children walks the whole panel tree, and the loop keeps the last EmotionView it meets.
        for (View v : children(page.findViewById(R.id.llMenu))) {
            emotion = v instanceof EmotionView ? v : emotion;
        }
        assertEquals(View.VISIBLE, emotion.getVisibility());

        // "more": the first time a tip; closed again; then the quick replies, one sent with a tap
        View more = page.findViewById(R.id.btn_more);
        // The first press shows a tip popup, the second closes it, and only the third opens the
        // quick replies.
        more.performClick();
        idle();
        PopupWindow tip = shadowOf(AppHarness.app()).getLatestPopupWindow();
        assertEquals(page.getString(R.string.im_chat_more_tip), ((TextView) tip.getContentView()).getText().toString());
        more.performClick();
        idle();
        more.performClick();
        idle();
        ListView replies = (ListView) page.findViewById(R.id.lv_quick_reply);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals("On my way", replies.getItemAtPosition(1));
        replies.performItemClick(null, 1, 1);
        // Index 1, because the mention message from above is index 0.
        assertEquals("On my way", sent("text").get(1).getContent());
        assertEquals(View.GONE, replies.getVisibility());

        // voice: hold to record, release after two seconds: the clip is sent
        page.findViewById(R.id.btn_set_mode_voice).performClick();
        TextView speak = (TextView) page.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        touch(speak, MotionEvent.ACTION_DOWN);
        // While the finger is down, the label reads "release to end".
        assertEquals(page.getString(R.string.im_chat_release_to_end), speak.getText().toString());
        assertTrue("the theme's pressed background", speak.getBackground() != null);
        // The clip is held for two seconds of main-looper time before the up, which sends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(speak, MotionEvent.ACTION_UP);
        assertEquals(page.getString(R.string.im_chat_button_pushtotalk), speak.getText().toString());
        List<ISDPMessage> audio = sent("audio");
        assertEquals(1, audio.size());
        // The clip is sent as a path ending in ".amr".
        assertTrue(audio.get(0).getContent().endsWith(".amr"));
    }

    @Test
    public void guardChatOpensWithTheGuardsQuickReplies() {
        // the quick replies are the guard's chartTitles setting (G_app_components)
        Activity page = AppHarness.open("cmp://com.nd.sdp.guard.guard-component/guardChat?id=1002");
        assertTrue(String.valueOf(page), page instanceof ChatBottomHostActivity);
        idle();
        ListView replies = (ListView) page.findViewById(R.id.lv_quick_reply);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals(Arrays.asList("Thanks for guarding me!", "Good morning", "Good night"),
                Arrays.asList(replies.getItemAtPosition(0), replies.getItemAtPosition(1), replies.getItemAtPosition(2)));
        replies.performItemClick(null, 1, 1);
        assertEquals("Good morning", sent("text").get(0).getContent());
        // The reply goes to the chat's own user, 1002.
        assertEquals("1002", LocalConversation.getSentMessages().get(0).chatterUri);
    }

    /**
     * Breadth-first walk that starts with root itself. The list grows while it is read, so the
     * index loop also visits children added on earlier steps.
     */
    static List<View> children(View root) {
        List<View> out = new ArrayList<>(Arrays.asList(root));
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
