// Stand-in: the data layer's cache listener types (a cached answer first, then the server's).
package com.nd.smartcan.frame.dao;

import android.os.Handler;

import java.util.List;
import java.util.Map;

public final class CacheDefine {

    private CacheDefine() {
    }

    public interface IDataRetrieveListener<T> {
        void onCacheDataRetrieve(T result, boolean byPaged);

        void onServerDataRetrieve(T result);

        void onException(Exception e);

        void done();

        Handler getCallBackLooperHandler();
    }

    public interface IListDataRetrieveListener<T> {
        void onCacheDataRetrieve(List<T> list, Map<String, Object> param, boolean byPaged);

        void onServerDataRetrieve(List<T> list, Map<String, Object> param);

        void onException(Exception e);

        void done();

        Handler getCallBackLooperHandler();
    }
}
