/*
 * Supplies the default quick replies as an Observable that, on each subscription, reads the app's
 * string array and wraps every entry in a QuickReply, keeping the array's order.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.R;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The quick replies offered in a chat (the app's list im_chat_quick_replies).
 */
public enum QuickReplyLoader {
    INSTANCE;

    public Observable<List<QuickReply>> getQuickReplies() {
        // fromCallable defers the read until subscription, on the scheduler the subscriber
        // chooses; an empty array emits an empty list.
        return Observable.fromCallable(new Callable<List<QuickReply>>() {
            @Override
            public List<QuickReply> call() {
                List<QuickReply> replies = new ArrayList<>();
                for (String text : AppContextUtils.getContext().getResources().getStringArray(R.array.im_chat_quick_replies)) {
                    replies.add(new QuickReply(text));
                }
                return replies;
            }
        });
    }
}
