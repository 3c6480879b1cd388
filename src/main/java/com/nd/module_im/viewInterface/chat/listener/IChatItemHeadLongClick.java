package com.nd.module_im.viewInterface.chat.listener;

/**
 * A long press on the avatar of a chat message's sender.
 */
public interface IChatItemHeadLongClick {

    void onHeadLongClick(String uid);
}
