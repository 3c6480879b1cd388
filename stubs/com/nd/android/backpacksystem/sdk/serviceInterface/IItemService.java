// Stand-in: the backpack SDK's item service.
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.smartcan.frame.exception.DaoException;

public interface IItemService {
    /** How many items of a kind the user holds. */
    int getItemCountById(int itemTypeId) throws DaoException;

    /** The user's items. */
    java.util.List<com.nd.android.backpacksystem.sdk.bean.Item> getItems() throws DaoException;

    /** What the user got and gave (invalid: the items that ran out of date). */
    java.util.List<com.nd.android.backpacksystem.sdk.bean.ItemLog> getItemLogs(boolean invalid) throws DaoException;

    /** Gives count of the item to another user, with a blessing and a voice note file. */
    void sendItem(int itemId, long toUid, int count, String message, String voicePath, String source) throws DaoException;
}
