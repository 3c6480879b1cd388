/*
 * Background task that requests one page of 10 orders from the orders service, at the offset fixed
 * at construction and filtered by the fragment's current filter; its OrderSummaryList result is
 * the type OrdersListCallback consumes.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrdersListTask extends AsyncTaskBase{

    @Override
    public Object doInBackground() throws Exception {
        return loadOrders();
    }

    public OrderSummaryList loadOrders() throws Exception {
        // The page size here is 10, unlike the 20 used for FoShi orders.
        return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(offset, 10, fragment.mFilter);
    }
    final OrdersFragment fragment;
    private final int offset;

    OrdersListTask(OrdersFragment fragment, Context context, int offset) {
        super(context);
        this.fragment = fragment;
        this.offset = offset;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
