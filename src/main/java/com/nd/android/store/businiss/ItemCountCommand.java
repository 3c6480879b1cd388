/*
 * Store command that asks the backpack item service how many of one item the user holds. The count
 * is the result of `doExecute`. `StoreBusManager.getVoucherCount` posts this command and expects
 * an `Integer` in its callback. Any exception from the service propagates out of `doExecute`.
 */
package com.nd.android.store.businiss;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.store.command.BaseStoreCommand;
import com.nd.sdp.imapp.fix.Hack;

class ItemCountCommand extends BaseStoreCommand {

    final StoreBusManager manager;
    final int itemId;
    ItemCountCommand(StoreBusManager manager, int itemId) {
        this.manager = manager;
        this.itemId = itemId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object doExecute() throws Exception {
        return getItemCount();
    }

    public Integer getItemCount() throws Exception {
        return BackpackManager.getInstance().getItemService().getItemCountById(itemId);
    }
}
