/*
 * Counts gateway activity for the statistics listener: requests begun, distinct mix group ids, and
 * aggregated results that succeeded or failed. The counters are atomic, and the group set is
 * guarded by the synchronized methods. export writes a JSON snapshot to the files directory of the
 * gateway's context.
 */
package com.nd.sdp.android.mixgateway.biz.statistics;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.mixgateway.MixGateway;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;
import com.nd.sdp.android.mixgateway.statistics.IStatisticsEvent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网关统计：请求数、聚合批数、成功与失败数；export 写到应用文件目录的 mix-gateway-statistics.json
 */
public final class MixStatistics implements IStatisticsEvent {
    /**
     * Single shared instance; the private constructor prevents others.
     */
    private static final MixStatistics INSTANCE = new MixStatistics();
    private static final String FILE_NAME = "mix-gateway-statistics.json";

    private final AtomicInteger mRequests = new AtomicInteger();
    private final AtomicInteger mSucceeded = new AtomicInteger();
    private final AtomicInteger mFailed = new AtomicInteger();
    /**
     * Counts distinct group ids only; a group id added twice counts once.
     */
    private final Set<String> mGroups = new HashSet<>();

    private MixStatistics() {
    }

    public static MixStatistics instance() {
        return INSTANCE;
    }

    @Override
    public void onRequestBegin(RequestX requestX) {
        mRequests.incrementAndGet();
    }

    @Override
    public void onRequestEnd(String alias) {
    }

    @Override
    public synchronized void onMixRequestBegin(String mixGroupId, RequestX requestX) {
        mGroups.add(mixGroupId);
    }

    @Override
    public void onMixRequestEnd(String alias, Object result) {
        // Anything other than a 2xx ResponseX counts as failed, including a GatewayException,
        // null, or a 404 response.
        if (result instanceof ResponseX && ((ResponseX) result).isSuccessful()) {
            mSucceeded.incrementAndGet();
        } else {
            mFailed.incrementAndGet();
        }
    }

    /**
     * @return 是否写成了统计文件
     */
    public synchronized boolean export() {
        // Without a context there is no files directory, so nothing is written.
        Context context = MixGateway.instance().getContext();
        if (context == null) {
            return false;
        }
        // Opens the file without append, so each export replaces the file; try-with-resources
        // closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            // Writes e.g. {"requests":5,"mixGroups":2,"succeeded":4,"failed":1}.
            JSONObject stats = new JSONObject().put("requests", mRequests.get()).put("mixGroups", mGroups.size())
                    .put("succeeded", mSucceeded.get()).put("failed", mFailed.get());
            out.write(stats.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            Log.e("MixGateway", "export failed", e);
            return false;
        }
    }
}
