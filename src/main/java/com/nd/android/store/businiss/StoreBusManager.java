/*
 * Lazily created singleton manager that posts backpack item commands through
 * `BaseBusManager.postCommand`. That path includes the network check. One method fetches an item's
 * title and the other its count. Each builds a fresh command carrying this manager and the item
 * id.
 */
package com.nd.android.store.businiss;

import com.nd.android.store.command.AsyncCallback;
import com.nd.sdp.imapp.fix.Hack;

public class StoreBusManager extends BaseBusManager {

    /**
     * `volatile` makes the double-checked creation in `instance()` publish a fully built object to
     * other threads.
     */
    private static volatile StoreBusManager storeBusManager;

    private StoreBusManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from creating two instances.
     */
    public static StoreBusManager instance() {
        if (storeBusManager == null) {
            synchronized (StoreBusManager.class) {
                if (storeBusManager == null) {
                    storeBusManager = new StoreBusManager();
                }
            }
        }
        return storeBusManager;
    }

    /**
     * Delivers the item's title, or "" if none is found, to the callback.
     */
    public void getVoucher(int itemId, AsyncCallback<String> callback) {
        ItemTitleCommand command = new ItemTitleCommand(this, itemId);
        postCommand(command, callback);
    }

    /**
     * Delivers the item's held count from the backpack service to the callback.
     */
    public void getVoucherCount(int itemId, AsyncCallback<Integer> callback) {
        ItemCountCommand command = new ItemCountCommand(this, itemId);
        postCommand(command, callback);
    }
}
