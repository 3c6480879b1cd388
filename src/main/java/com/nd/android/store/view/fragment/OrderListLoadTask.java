/*
 * Background task that fetches one page of up to 20 order summaries, using the page number given
 * at construction and the fragment's filter.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.util.Log;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

class OrderListLoadTask extends AsyncTaskBase{
    final FoShiOrdersFragment fragment;
    final int page;

    OrderListLoadTask(FoShiOrdersFragment fragment, Context context, int page) {
        super(context);
        this.fragment = fragment;
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return this.fetchOrderList();
    }

    public FoShiOrderSummaryList fetchOrderList() throws Exception {
        Log.w("FoShiOrderFragment", "mFilter -->" + this.fragment.mFilter);
        // mFilter is read when the task runs on the background thread, so a filter change before
        // then is used for this page.
        return ServiceFactory.INSTANCE.getOrdersService().getFoShiOrdersList(this.page, 20, this.fragment.mFilter);

    }
}
