package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.module_im.im.activity.ChatBottomHostActivity;
import com.nd.module_im.im.activity.ContactChooseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * The IM component (com.nd.social.im) in its shortest form: the IM module itself (chats) is not in
 * this program. It answers "event_ims_message_forward" {message:
 * [{content_type, content}]} as the forward does once a chat is picked: the messages go, as
 * picture messages of their image ("smiley"), to the conversation "forward" through the IM SDK
 * (whose stand-in keeps what was sent). "event_ims_message_post" {URI, type, message} sends TEXT,
 * AUDIO and VIDEO messages to the chat URI. Its chat page ("chat") opens the example host of the
 * chat input bar, ChatBottomHostActivity; "guardGoToChatPage" {id, type, system} opens it with the
 * guard's quick replies. Its contact chooser ("contact_choose") hands back the picked "uid".
 */
public class IMComponent extends ComponentBase {

    public static final String FORWARD_CHAT = "forward";

    public IMComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), "event_ims_message_forward",
                getId(), "forwardMessages", false);
        AppFactory.instance().registerEvent(getContext(), "event_ims_message_post",
                getId(), "postMessages", false);
        AppFactory.instance().registerEvent(getContext(), "guardGoToChatPage",
                getId(), "openGuardChat", true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("chat".equals(pageUri.getPageName())) {
            return new PageWrapper(ChatBottomHostActivity.class.getName(), pageUri);
        }
        if ("contact_choose".equals(pageUri.getPageName())) {
            return new PageWrapper(ContactChooseActivity.class.getName(), pageUri);
        }
        return null;
    }

    public void forwardMessages(Context context, MapScriptable param) {
        try {
            JSONArray messages = new JSONArray(String.valueOf(param.get("message")));
            LocalConversation conversation = new LocalConversation(FORWARD_CHAT, EntityGroupType.P2P);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject content = messages.getJSONObject(i).getJSONObject("content");
                conversation.sendMessage(MessageFactory.createPictureMessage(
                        content.getJSONObject("image").getString("smiley")).create());
            }
        } catch (Exception e) {
            // nothing sent for a message that cannot be read
        }
    }

    public void postMessages(Context context, MapScriptable param) {
        EntityGroupType type = "2".equals(String.valueOf(param.get("type"))) ? EntityGroupType.GROUP : EntityGroupType.P2P;
        LocalConversation conversation = new LocalConversation(String.valueOf(param.get("URI")), type);
        try {
            JSONArray messages = new JSONArray(String.valueOf(param.get("message")));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                JSONObject content = message.getJSONObject("content");
                String contentType = message.optString("content_type");
                if ("TEXT".equals(contentType)) {
                    conversation.sendMessage(MessageFactory.createTextMessage(content.getString("text")).create());
                } else if ("AUDIO".equals(contentType)) {
                    conversation.sendMessage(MessageFactory.createAudioMessage(
                            content.getJSONObject("audio").getString("local_path")).create());
                } else if ("VIDEO".equals(contentType)) {
                    conversation.sendMessage(MessageFactory.createVideoMessage(
                            content.getJSONObject("video").getString("local_path")).create());
                }
            }
        } catch (Exception e) {
            // nothing more sent once a message cannot be read
        }
    }

    public void openGuardChat(Context context, MapScriptable param) {
        Intent intent = new Intent(context, ChatBottomHostActivity.class)
                .putExtra("id", String.valueOf(param.get("id")))
                .putExtra("type", String.valueOf(param.get("type")))
                .putExtra(ChatBottomHostActivity.EXTRA_QUICK_REPLIES, (String[]) param.get("system"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
