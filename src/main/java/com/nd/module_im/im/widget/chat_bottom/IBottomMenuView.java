package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A menu that replaces the chat input bar (a public account's menu); told when it shows and hides.
 */
public abstract class IBottomMenuView extends LinearLayout {

    public IBottomMenuView(Context context) {
        super(context);
    }

    public abstract void onMenuShow();

    public abstract void onMenuHide();
}
