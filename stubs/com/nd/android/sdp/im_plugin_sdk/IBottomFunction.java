// Stand-in: the IM plugin SDK's entry of the chat's "more" panel (photo, camera, shake...): a name
// and what a tap does in a conversation.
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IBottomFunction {

    CharSequence getName(Context context);

    void onClick(Context context, IConversation conversation);
}
