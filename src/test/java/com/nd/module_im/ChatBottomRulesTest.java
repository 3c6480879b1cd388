/*
 * Checks the chat input bar's rules one at a time on the same host as ChatBottomJobTest. It uses
 * that class's recorder shadow and its sent, idle and touch helpers. Each test gets a fresh server
 * from seed/im.json, user 1001 signed in, the io scheduler made immediate and a launched app.
 * Group chats use id 2001 with type 2, and one-to-one chats use id 1002 with type 1. Mentions are
 * put in through the bar's avatar long-press callback, and the At header of a sent message shows
 * which mentions it still holds as units.
 */
package com.nd.module_im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.nd.module_im.ChatBottomJobTest.idle;
import static com.nd.module_im.ChatBottomJobTest.sent;
import static com.nd.module_im.ChatBottomJobTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the chat input bar: mentions as units, when send shows and sends, when the member
 * picker opens, drafts, typing notices and the shake limit, too short voice clips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatBottomJobTest.WritingMediaRecorder.class)
public class ChatBottomRulesTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/im.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LocalConversation.clearSentMessages();
        AppHarness.launch();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * The bar is looked up on each call, so it is always the bar of the given page.
     */
    private static ChatBottomView bar(Activity page) {
        return (ChatBottomView) page.findViewById(R.id.chat_bottom_view);
    }

    /** A mention of Bob put in as a long press on his avatar does. */
    private static EditText mentionBob(Activity page, String before) {
        // The head-long-click callback gets uid 1002, and the idle lets the mention be inserted
        // before the caller reads the box.
        EditText input = bar(page).getEditText();
        input.getText().append(before);
        bar(page).getChatItemHeadLongClick().onHeadLongClick("1002");
        idle();
        return input;
    }

    @Test
    public void aMentionIsDeletedWholeAndTypingIntoItMakesItPlainText() {
        Activity page = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        EditText input = mentionBob(page, "Hi ");
        assertEquals("Hi @Bob ", input.getText().toString());
        // In "Hi @Bob " the trailing space is index 7, so delete(7, 8) removes one character, and
        // the whole mention goes with it.
        input.getText().delete(7, 8);
        assertEquals("one backspace takes the whole mention", "Hi ", input.getText().toString());

        mentionBob(page, "");
        // Index 6 is between "o" and "b" of "@Bob", so the insert lands inside the mention, which
        // is then sent with no At uids.
        input.getText().insert(6, "x");
        assertEquals("Hi @Boxb ", input.getText().toString());
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("Hi @Boxb ", sent("text").get(0).getContent());
        assertArrayEquals(new String[0], sent("text").get(0).createHeader(MessageHeader_At.class).getAtUids());

        mentionBob(page, "");
        // After the send empties the box, the text becomes "@Bob  and again @Bob "; the two
        // mentions of the same member give a single uid in the header.
        mentionBob(page, " and again ");
        page.findViewById(R.id.btn_send).performClick();
        assertArrayEquals(new String[]{"1002"}, sent("text").get(1).createHeader(MessageHeader_At.class).getAtUids());
    }

    @Test
    public void sendShowsOnlyWithTextAndBlankTextIsNotSent() {
        Activity page = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        View send = page.findViewById(R.id.btn_send);
        View more = page.findViewById(R.id.btn_more);
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        EditText input = bar(page).getEditText();
        // Whitespace is enough to swap send in for more, but pressing send sends nothing and
        // leaves the text in the box.
        input.setText("   ");
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        send.performClick();
        assertTrue(sent("text").isEmpty());
        assertEquals("   ", input.getText().toString());
        input.setText("");
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void thePickerOpensForOneTypedAtInAGroupOnlyAndADraftKeepsItsMention() {
        Activity chat = AppHarness.open("cmp://com.nd.social.im/chat?id=1002&type=1");
        // In a one-to-one chat a typed "@" starts no activity.
        bar(chat).getEditText().getText().append("@");
        assertNull(AppHarness.showStarted());

        Activity group = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        EditText input = bar(group).getEditText();
        // An "@" right after a letter, as in an address, opens no picker.
        input.getText().append("mail a@b");
        assertNull(AppHarness.showStarted());
        input.setText("");
        mentionBob(group, "see ");
        assertNull(AppHarness.showStarted());
        // Pausing the group page is what saves its draft for the next page of the same chat.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(group);

        Activity again = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        assertTrue(again != group);
        // The restored draft keeps its mention as a unit, so sending it still yields uid 1002.
        assertEquals("see @Bob ", bar(again).getEditText().getText().toString());
        assertNull("a restored draft opens no picker", AppHarness.showStarted());
        again.findViewById(R.id.btn_send).performClick();
        assertArrayEquals(new String[]{"1002"}, sent("text").get(0).createHeader(MessageHeader_At.class).getAtUids());
    }

    @Test
    public void aMemberPickedAfterTheAtWasDeletedIsStillMentioned() {
        Activity page = AppHarness.open("cmp://com.nd.social.im/chat?id=2001&type=2");
        EditText input = bar(page).getEditText();
        input.getText().append("Hi ");
        input.getText().append("@");
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        AppHarness.showStarted();
        // Removes the typed "@" at index 3 while the picker is open.
        input.getText().delete(3, 4);
        // The result carries uid 1002 under EXTRA_UID, as the picker would return it.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(GroupMemberAtActivity.EXTRA_UID, "1002"));
        idle();
        // The mention still lands after "Hi ", even though the "@" it replaces is gone.
        assertEquals("Hi @Bob ", input.getText().toString());
        assertNull("the '@' put back opens no picker", AppHarness.showStarted());
        page.findViewById(R.id.btn_send).performClick();
        assertArrayEquals(new String[]{"1002"}, sent("text").get(0).createHeader(MessageHeader_At.class).getAtUids());
    }

    @Test
    public void typingNoticesAndShakesAreSpacedAndAShortClipIsNotSent() {
        Activity page = AppHarness.open("cmp://com.nd.social.im/chat?id=1002&type=1");
        EditText input = bar(page).getEditText();
        input.getText().append("a");
        // The second keystroke comes right after the first, so it adds no second control message.
        input.getText().append("b");
        assertEquals("one typing notice in 4.5 s", 1, sent("control").size());
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("the send clears the box and tells no typing", 1, sent("control").size());
        input.getText().append("c");
        // After the send, the next keystroke sends a typing notice at once, without waiting out
        // the interval.
        assertEquals("a typing notice goes at once after a send", 2, sent("control").size());
        input.setText("");

        bar(page).getShakeAction().call();
        // The second shake right after the first is refused with the invalid toast, so only one
        // SHAKING message is sent.
        bar(page).getShakeAction().call();
        assertEquals(3, sent("control").size());
        assertEquals("SHAKING", sent("control").get(2).getContent());
        assertEquals(page.getString(R.string.im_chat_attach_shake_invalid), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btn_set_mode_voice).performClick();
        TextView speak = (TextView) page.findViewById(R.id.btn_press_to_speak);
        touch(speak, MotionEvent.ACTION_DOWN);
        // A 500 ms hold is too short: no audio is sent and the label goes back to push-to-talk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(speak, MotionEvent.ACTION_UP);
        assertTrue(sent("audio").isEmpty());
        assertEquals(page.getString(R.string.im_chat_button_pushtotalk), speak.getText().toString());
    }
}
