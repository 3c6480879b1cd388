package com.nd.module_im.im.theme;

/**
 * The look of a chat screen.
 */
public enum ChatThemeType {
    Normal
}
