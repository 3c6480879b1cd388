/*
 * Looks up a user's nickname on a background thread and hands the name back to the listener on the
 * main thread.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.Background;

/**
 * Finds the name of the user an item goes to.
 */
public class ItemPicker {

    /**
     * A single shared instance, returned by getInstance.
     */
    private static final ItemPicker INSTANCE = new ItemPicker();

    public static ItemPicker getInstance() {
        return INSTANCE;
    }

    public void loadUserName(final long uid, int itemId, final PickListener listener) {
        Background.execute(new Runnable() {
            @Override
            public void run() {
                // The uid stands in as the name when the lookup fails or the user has no nickname.
                String name = String.valueOf(uid);
                try {
                    User user = UCManager.getInstance().getUserById(uid, null);
                    if (user != null && user.getNickName() != null) {
                        name = user.getNickName();
                    }
                } catch (DaoException e) {
                    // the uid stands for the name
                }
                final String userName = name;
                // The lookup runs in the background, but the listener is always called on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This method always reports style 0.
                        listener.onSelected(userName, uid, 0);
                    }
                });
            }
        });
    }

    public interface PickListener {
        void onSelected(String userName, long uid, int style);
    }
}
