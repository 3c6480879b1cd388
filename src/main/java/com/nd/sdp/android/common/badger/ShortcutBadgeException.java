/*
 * Checked exception for a badge that could not be set; the second constructor also keeps the
 * underlying cause.
 */
package com.nd.sdp.android.common.badger;

/**
 * 设置角标失败
 */
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
