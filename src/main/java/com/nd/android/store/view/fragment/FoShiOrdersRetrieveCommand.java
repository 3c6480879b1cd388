/*
 * Retrieval command, posted by FoShiOrdersLoadRunnable, that asks the orders service for FoShi
 * orders matching the fragment's current filter and hands them to the framework listener.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

class FoShiOrdersRetrieveCommand extends RetrieveDataCommand {
    final FoShiOrdersLoadRunnable loadRunnable;

    FoShiOrdersRetrieveCommand(FoShiOrdersLoadRunnable loadRunnable) {
        super();
        this.loadRunnable = loadRunnable;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(Object listener, Map<String, Object> paramMap, boolean byPaged) {
        queryOrders((IDataRetrieveListener) listener, paramMap, byPaged);
    }

    /**
     * Always requests offset 0 with 20 items and reads mFilter when the command runs, not when it
     * was built; the listener must be an IDataRetrieveListener, or the cast in retrieveData fails.
     */
    public void queryOrders(IDataRetrieveListener listener, Map<String, Object> map, boolean byPaged) {
        ServiceFactory
                .INSTANCE
                .getOrdersService()
                .getFoshiOrderListDao(0, 20, loadRunnable.fragment.mFilter)
                .get(listener, map, byPaged);
    }
}
