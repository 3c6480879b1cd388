// Stand-in: the backpack SDK's loaded item kinds, by id.
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.HashMap;
import java.util.Map;

public enum BackpackSystemData {
    INSTANCE;

    private final Map<Integer, ItemType> mItemTypes = new HashMap<>();

    public synchronized ItemType getItemType(int id) {
        return mItemTypes.get(id);
    }

    synchronized void putItemTypes(ItemType[] types) {
        for (ItemType type : types) {
            mItemTypes.put(type.getId(), type);
        }
    }
}
