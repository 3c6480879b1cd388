package com.nd.android.backpacksystem.util;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.smartcan.frame.exception.DaoException;

public class SendItemCommand {

    /** Gives count of the item to the user, with the blessing and the voice note (a file path or ""). */
    public void send(Context context, int itemId, long targetUid, int count, String blessing, String voicePath,
                     String source, Object extra) throws DaoException {
        BackpackManager.getInstance().getItemService().sendItem(itemId, targetUid, count, blessing, voicePath, source);
    }
}
