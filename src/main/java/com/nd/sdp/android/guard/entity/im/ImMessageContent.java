package com.nd.sdp.android.guard.entity.im;

/**
 * The text of an IM message.
 */
public class ImMessageContent {
    private String text;

    public ImMessageContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
