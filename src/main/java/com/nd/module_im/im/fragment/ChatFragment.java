package com.nd.module_im.im.fragment;

/**
 * The IM chat screen is not in this program (see ChatBottomHostActivity for the example host of
 * the chat input bar); what the bar names of it stands here.
 */
public final class ChatFragment {

    private ChatFragment() {
    }

    /**
     * What the chat screen offers the views it holds.
     */
    public interface ChatUIInterface {
    }
}
