/*
 * Shows the chat's more-panel functions as a horizontal row of buttons, one per function; a tap
 * hands the function the context and the conversation last set.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat's "more" panel: a button per function (photo, camera, shake...); a tap runs the
 * function in the conversation.
 */
public class ChatBottomViewPager extends LinearLayout {

    private IConversation mConversation;

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBottomMenuData(List<IBottomFunction> functions) {
        // Old buttons are dropped so that a repeated call replaces the row rather than adding to
        // it; a null list is not accepted.
        removeAllViews();
        for (final IBottomFunction function : functions) {
            Button button = new Button(getContext());
            button.setText(function.getName(getContext()));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mConversation is read at tap time, so setConversation may come before or
                    // after the buttons are built; if it was never set, null is passed.
                    function.onClick(getContext(), mConversation);
                }
            });
            addView(button);
        }
    }

    public void setConversation(IConversation conversation) {
        mConversation = conversation;
    }
}
