package com.nd.android.store.view.base;

import android.os.AsyncTask;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * Base of the store's fragments: runs store tasks for the fragment's screen.
 */
public abstract class StoreBaseFragment extends CommonBaseFragment {

    /** A page of the list is being fetched. */
    public boolean mbGettingMore;

    public <T> void postCommand(AsyncTaskBase<T> task, AsyncCallback<T> callback) {
        if (getActivity() != null) {
            StoreUtils.executeWithCallback(getActivity(), task, callback);
        }
    }

    /** Runs a cached-data command: the listener gets cached data first, then the server's. */
    public void postCommand(final RetrieveDataCommand command, final IDataRetrieveListener listener,
            final Map<String, Object> params, final boolean byPaged) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, params, byPaged);
            }
        });
    }
}
