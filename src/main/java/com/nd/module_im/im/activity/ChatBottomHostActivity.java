/*
 * Hosts ChatBottomView on a conversation built from the intent's id and type, wiring in an empty
 * message list, a quick reply list and the effect preview. In onCreate the conversation is built
 * and initInputArea is called before setConversationAndFunctions and restoreState. The activity
 * feeds the view the member picker's answer, its saved state, its draft on each pause and the back
 * key, so open panels are handled before the page closes.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.viewInterface.chat.effect.IEffectTextSupport;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.texteffect.EffectInputPreview;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.LocalConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;

/**
 * Example host of the chat input bar (the IM chat screen is not in this program): the chat page
 * cmp://com.nd.social.im/chat?id=CHATTER&type=TYPE (type 2: a group) with an empty message list,
 * the quick reply list, the effect preview and ChatBottomView on the conversation. The "more"
 * panel offers the shake; the group member picker's answer becomes a mention; the draft is kept
 * when the page pauses. Quick replies handed in (EXTRA_QUICK_REPLIES) show in place of the
 * default ones.
 */
public class ChatBottomHostActivity extends CommonBaseCompatActivity implements IEffectTextSupport {

    public static final int REQUEST_AT_MEMBER = 10111;
    /**
     * This extra is read as a String array; IMComponent.openGuardChat puts the guard's replies
     * under this key.
     */
    public static final String EXTRA_QUICK_REPLIES = "system";

    private ChatBottomView mBottomView;
    private IConversation mConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_bottom_host_activity);
        // Only the text "2" means a group; a missing or different type opens a one-to-one chat.
        EntityGroupType type = "2".equals(getIntent().getStringExtra("type")) ? EntityGroupType.GROUP : EntityGroupType.P2P;
        mConversation = new LocalConversation(getIntent().getStringExtra("id"), type);

        RecyclerView messages = (RecyclerView) findViewById(R.id.rv_chat_messages);
        messages.setLayoutManager(new LinearLayoutManager(this));
        mBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
        // The bar is handed the widgets of this layout it works with: the quick reply list, the
        // message list, the resizable root and the effect preview.
        mBottomView.initInputArea((ListView) findViewById(R.id.lv_quick_reply), messages,
                (ResizeRelativeLayout) findViewById(R.id.rl_chat_root),
                (EffectInputPreview) findViewById(R.id.effect_preview));
        IBottomFunction shake = new IBottomFunction() {
            @Override
            public CharSequence getName(Context context) {
                return context.getString(R.string.im_chat_function_shake);
            }

            @Override
            public void onClick(Context context, IConversation conversation) {
                mBottomView.getShakeAction().call();
            }
        };
        // The more panel holds just the shake, which runs the bar's own shake action and ignores
        // the conversation it is passed.
        List<IBottomFunction> functions = Collections.singletonList(shake);
        mBottomView.setConversationAndFunctions(mConversation, Observable.just(functions), false);
        // State is restored after the conversation is set; savedInstanceState is null on a first
        // start.
        mBottomView.restoreState(savedInstanceState);
        String[] quickReplies = getIntent().getStringArrayExtra(EXTRA_QUICK_REPLIES);
        // Without the extra the default replies stay; with it, the handed-in texts take their
        // place.
        if (quickReplies != null) {
            mBottomView.setReplyContent(quickReplies, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, changes nothing.
        if (requestCode == REQUEST_AT_MEMBER && resultCode == RESULT_OK && data != null) {
            String uid = data.getStringExtra(GroupMemberAtActivity.EXTRA_UID);
            // The everyone row becomes insertAtAll; any other non-null uid is mentioned as that
            // user.
            if (GroupMemberAtActivity.AT_ALL.equals(uid)) {
                mBottomView.insertAtAll();
            } else if (uid != null) {
                mBottomView.insertAtUser(uid);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBottomView.saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The draft is saved on every pause, so leaving the page by any route keeps the typed text
        // under this conversation.
        ConversationUtils.saveDraft(mConversation, mBottomView.getDraft());
    }

    @Override
    public void onBackPressed() {
        // When dismissPanels returns true, the back key is used up there and the page stays open.
        if (!mBottomView.dismissPanels()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isEffectTextEnable() {
        // Answers true in every case for this host.
        return true;
    }
}
