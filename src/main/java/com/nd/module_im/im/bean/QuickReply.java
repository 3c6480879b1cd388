package com.nd.module_im.im.bean;

/**
 * One quick reply: a text sent with a tap.
 */
public class QuickReply {

    private final String mText;

    public QuickReply(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
