// Stand-in: the backpack SDK's loaded item kinds, by id.
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;

import com.nd.android.backpacksystem.sdk.bean.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    private final Map<Integer, Item> mItems = new HashMap<>();

    /** Keeps the user's items as loaded (by item id). */
    public synchronized void putItems(List<Item> items) {
        for (Item item : items) {
            mItems.put(item.getItemId(), item);
        }
    }

    public synchronized Item getItem(int itemId) {
        return mItems.get(itemId);
    }

    /** After a send: the item's count left; an item with none left is gone. */
    public synchronized void updateItemCount(int itemId, int count) {
        Item item = mItems.get(itemId);
        if (item == null) {
            return;
        }
        if (count <= 0) {
            mItems.remove(itemId);
        } else {
            item.setAmount(count);
        }
    }

    public synchronized List<Item> getItems() {
        return new ArrayList<>(mItems.values());
    }

    public synchronized void clearData() {
        mItems.clear();
    }
}
