package com.nd.module_im.im.widget;

/**
 * Marks an "@name" in the chat input as a mention of the user uid ("all" for everyone).
 */
public class AtUserSpan {

    public final String uid;

    public AtUserSpan(String uid) {
        this.uid = uid;
    }
}
