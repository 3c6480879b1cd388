/*
 * Store command that resolves an item's display title from backpack item-type data. It first
 * prepares the type data using the manager's application context, then looks up the type by id.
 * `StoreBusManager.getVoucher` posts this command and expects a `String`.
 */
package com.nd.android.store.businiss;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.store.command.BaseStoreCommand;
import com.nd.sdp.imapp.fix.Hack;

class ItemTitleCommand extends BaseStoreCommand {

    final StoreBusManager manager;
    final int itemId;

    ItemTitleCommand(StoreBusManager manager, int itemId) {
        this.manager = manager;
        this.itemId = itemId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doExecute() throws Exception {
        return getItemTitle();
    }

    public String getItemTitle() throws Exception {
        // 准备道具类型数据
        BackpackServiceHelper.prepareItemTypeData(manager.mContext, null);
        ItemType itemType = BackpackSystemData.INSTANCE.getItemType(itemId);
        // Returns "" when the type is unknown or its title is null or empty, so the caller never
        // receives null.
        if (itemType != null && !TextUtils.isEmpty(itemType.getTitle())) {
            return itemType.getTitle();
        }
        return "";
    }
}
