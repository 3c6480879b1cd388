/*
 * Maps a chat theme to the look of the chat input box: the enum's single INSTANCE hands out one
 * shared InputSkin, and that skin's methods load the input background and cursor drawables from
 * the app's resources each time they are called.
 */
package com.nd.module_im.im.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_bottom.skin.InputSkin;

/**
 * The input box skin of each chat theme.
 */
public enum ChatThemeSkinFactory {
    INSTANCE;

    private static final InputSkin NORMAL = new InputSkin() {
        @Override
        public Drawable getBackground(Context context, EditText editText) {
            return ContextCompat.getDrawable(context, R.drawable.im_chat_input_bg);
        }

        @Override
        public Drawable getCursorDrawable(Context context) {
            return ContextCompat.getDrawable(context, R.drawable.im_chat_input_cursor);
        }
    };

    /**
     * Every type, null included, gets the same NORMAL skin.
     */
    public InputSkin getSkin(ChatThemeType type) {
        return NORMAL;
    }
}
