/*
 * Fetches the first ten orders that match the fragment's tab filter through the orders service
 * DAO. The framework's listener, params and paging flag are passed through unchanged.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * The first page of the user's shop orders of a tab, cached answer first.
 */
class OrdersRetrieveCommand extends RetrieveDataCommand {

    final OrdersLoadRunnable loadRunnable;

    OrdersRetrieveCommand(OrdersLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void retrieveData(Object listener, Map<String, Object> paramMap, boolean byPaged) {
        // Offset 0 and size 10 are fixed, so only the first page is ever fetched; mFilter must
        // already be set by onCreateView.
        ServiceFactory.INSTANCE.getOrdersService().getOrderListDao(0, 10, loadRunnable.fragment.mFilter)
                .get((IDataRetrieveListener) listener, paramMap, byPaged);
    }
}
