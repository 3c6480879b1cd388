package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.util.AppContextUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Conversation helpers: its kind and the draft left in its input box (kept per chatter in the
 * SharedPreferences file "im_drafts").
 */
public final class ConversationUtils {

    private ConversationUtils() {
    }

    public static boolean isGroupConversation(IConversation conversation) {
        return conversation != null
                && EntityGroupType.getType(conversation.getEntityGroupTypeValue()) == EntityGroupType.GROUP;
    }

    private static SharedPreferences drafts() {
        return AppContextUtils.getContext().getSharedPreferences("im_drafts", Context.MODE_PRIVATE);
    }

    /** The draft of the conversation, or null. */
    public static String getDraft(IConversation conversation) {
        return conversation == null ? null : drafts().getString(conversation.getChatterURI(), null);
    }

    /** Keeps the draft of the conversation; null removes it. */
    public static void saveDraft(IConversation conversation, String draft) {
        if (conversation != null) {
            if (draft == null) {
                drafts().edit().remove(conversation.getChatterURI()).apply();
            } else {
                drafts().edit().putString(conversation.getChatterURI(), draft).apply();
            }
        }
    }
}
