/*
 * Background task that asks the interaction service for the like and dislike counters of the goods
 * shown in GoodsCommonDetailFragment; its ObjectLevelCounter result is the type
 * GoodsLevelCounterCallback consumes.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.sdp.imapp.fix.Hack;

class GoodsLevelCounterTask extends AsyncTaskBase {
    final GoodsCommonDetailFragment fragment;

    GoodsLevelCounterTask(GoodsCommonDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        return loadLevelCounter();
    }

    /**
     * Reads the goods id when the task runs, so mGoodsDetailInfo must already be set; service
     * exceptions are thrown to the task base.
     */
    public ObjectLevelCounter loadLevelCounter() throws Exception {
        return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(fragment.mGoodsDetailInfo.getId());
    }
}
