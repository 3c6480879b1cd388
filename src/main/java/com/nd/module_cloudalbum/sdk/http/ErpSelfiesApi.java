package com.nd.module_cloudalbum.sdk.http;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ERP selfie task on the RENRENTONG server.
 */
public final class ErpSelfiesApi {

    private ErpSelfiesApi() {
    }

    /** GET /selfies/task_status, fetched in the background and answered on the main thread. */
    public static Observable<ResultGetTaskStatus> getErpSelfiesStatus() {
        return Observable.fromCallable(new Callable<ResultGetTaskStatus>() {
            @Override
            public ResultGetTaskStatus call() throws Exception {
                return new ClientResource(AlbumHttp.getUrl("RENRENTONG_ENVKEY") + "/selfies/task_status")
                        .get(ResultGetTaskStatus.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
