/*
 * Turns an order's comment into an IM text message and sends it to the buyer's uid through an
 * AppFactory event. Nothing is sent when the comment is empty.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.entity.im.ImMessage;
import com.nd.sdp.android.guard.entity.im.ImMessageContent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;

public class ImSellMessageUtil {

    @Deprecated
    public static String getImString() {
        return "";
    }

    //把订单留言以文本IM消息发给买方
    public static void sendCommentMsg(Context context, OrderInfo mOrderInfo) {
        try {
            if (!TextUtils.isEmpty(mOrderInfo.getComment())) {
                String txtMsg = mOrderInfo.getComment();

                // Content type TEXT with source "guard"; the object is serialized to JSON below.
                ImMessage imMessage = new ImMessage();
                imMessage.setContentType("TEXT");
                imMessage.setSource("guard");
                imMessage.setContent(new ImMessageContent(txtMsg));

                MapScriptable mapScriptable = new MapScriptable<>();
                // The buyer uid is sent as a string URI, and the message field is a JSON array
                // holding this single message.
                mapScriptable.put("URI", "" + mOrderInfo.getBuyerUid());
                mapScriptable.put("type", 1);
                mapScriptable.put("message", "[" + JsonUtils.obj2json(imMessage) + "]");

                AppFactory.instance().triggerEvent(context, "event_ims_message_post", mapScriptable);//发送IM消息
            }
        } catch (IOException e) {
            // If serialization throws IOException, the trace is printed and no event is triggered.
            e.printStackTrace();
        }
    }
}
