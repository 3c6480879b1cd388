package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.module_im.im.activity.ChatBottomHostActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.conversation.LocalConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * The IM component (com.nd.social.im) in its shortest form: the IM module itself (chats, contact
 * picker) is not in this program. It answers "event_ims_message_forward" {message:
 * [{content_type, content}]} as the forward does once a chat is picked: the messages go, as
 * picture messages of their image ("smiley"), to the conversation "forward" through the IM SDK
 * (whose stand-in keeps what was sent). Its chat page ("chat") opens the example host of the chat
 * input bar, ChatBottomHostActivity.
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
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("chat".equals(pageUri.getPageName())) {
            return new PageWrapper(ChatBottomHostActivity.class.getName(), pageUri);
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
}
