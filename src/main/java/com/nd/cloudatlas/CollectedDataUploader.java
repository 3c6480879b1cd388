/*
 * Posts the pending batch from CollectedDataPersister to the app's data endpoint and fetches the
 * server config from the config endpoint, both under Constant.HOST with the app key. A successful
 * post clears the pending batch; any exception keeps it for a later try. The strategy and the
 * per-launch flag together decide whether a post may happen.
 */
package com.nd.cloudatlas;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

/**
 * 上报待上报批次（POST {HOST}apps/{appKey}/data），取服务配置（GET {HOST}apps/{appKey}/config）。
 * 只在上报线程中调用。
 */
public final class CollectedDataUploader {
    private static UploadStrategy sStrategy = UploadStrategy.REAL_TIME;
    /**
     * Set after a successful upload and reset by init, so under NEXT_LAUNCH at most one upload
     * succeeds between init calls.
     */
    private static boolean sLaunchUploadDone;

    private CollectedDataUploader() {
    }

    public static void init() {
        sLaunchUploadDone = false;
    }

    public static void setUploadStrategy(UploadStrategy strategy) {
        if (strategy != null) {
            sStrategy = strategy;
        }
    }

    private static String appUrl(String path) {
        // Adds a slash when HOST lacks one: a host of "a/" or "a" both give a/apps/KEY/data.
        String host = Constant.HOST.endsWith("/") ? Constant.HOST : Constant.HOST + "/";
        return host + "apps/" + AppInfoResolver.getAppKey() + "/" + path;
    }

    /**
     * 有待上报数据时上报；NEXT_LAUNCH 策略下每次启动只报一次
     */
    public static void triggerDataUpload() {
        CollectedData pending = CollectedDataPersister.getPendingData();
        if (pending.isEmpty() || (sStrategy == UploadStrategy.NEXT_LAUNCH && sLaunchUploadDone)) {
            return;
        }
        try {
            ClientResource resource = new ClientResource(appUrl("data"));
            resource.addField(pending.toJson().toString());
            resource.post();
            CollectedDataPersister.clearPendingData();
            sLaunchUploadDone = true;
        } catch (Exception e) {
            LogProxy.w("upload failed, kept for next time: " + e.getMessage());
        }
    }

    public static void requestServeConfig() {
        try {
            String body = new ClientResource(appUrl("config")).get();
            CollectedDataPersister.setServeConfig(ServeConfig.fromJson(new JSONObject(body)));
        } catch (Exception e) {
            LogProxy.w("no serve config: " + e.getMessage());
        }
    }
}
