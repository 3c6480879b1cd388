package com.nd.module_im.im.widget.chat_bottom.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * How the chat input box looks in a chat theme: its background and its cursor.
 */
public interface InputSkin {

    Drawable getBackground(Context context, EditText editText);

    Drawable getCursorDrawable(Context context);
}
