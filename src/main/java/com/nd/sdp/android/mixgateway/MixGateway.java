/*
 * Batches synchronous requests from many threads into grouped gateway calls and hands each caller
 * back its own response. A caller of request tags its RequestX with a key (the alias), subscribes
 * to a shared subject filtered by that key, offers the pair to the queue monitor and then blocks.
 * The monitor later calls dispatchRequests with a batch. requestGateway gathers that batch into
 * one list, sends it through ServiceManager on the io scheduler, and splits the Result back into
 * keyed responses, which onResponse or onRequestError publish on the subject to wake the waiting
 * callers. instance returns its initial default object until init replaces it, and queued requests
 * are only dispatched after start has succeeded.
 */
package com.nd.sdp.android.mixgateway;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.filter.RequestHostFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;
import com.nd.sdp.android.mixgateway.gateway.Result;
import com.nd.sdp.android.mixgateway.gateway.ServiceManager;
import com.nd.sdp.android.mixgateway.statistics.StatisticsEventCenter;
import com.nd.sdp.android.mixgateway.strategy.DefaultOperatorStrategy;
import com.nd.sdp.android.mixgateway.utils.DebugUtils;
import com.nd.sdp.android.mixgateway.utils.UserAgentUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 聚合网关. entry
 */
public class MixGateway extends MixBase {

    private static final String TAG = "MixGateway";

    private WeakReference<Context> mContextWeakRef;

    private RequestQueueMonitor mRequestQueueMonitor;

    private ErrorMonitor mErrorMonitor;

    /**
     * callback invoked by the queue monitor with a batch of requests
     */
    private OperatorCallback mOperatorCallback;

    /**
     * to request-filter with a request
     */
    private List<WeakReference<AbsRequestFilter>> mRequestFilters;

    /**
     * observable callback with request
     * propagating events among {@link #requestGateway(List)} and {@link #request(RequestX)} (MultiThread)
     */
    private PublishSubject<Pair<String, RequestCallbackEntity>> mCallbackSubject;

    /**
     * generates keys for requests without an alias
     */
    private AtomicInteger mKeyGenerator;

    /**
     * 是否已经启动
     */
    private boolean mRunning;

    /**
     * config.
     */
    private Config mConfig;
    private static boolean sHasInit;
    private RequestHostFilter mRequestHostFilter;
    private static MixBase instance = new HackMixGateway();

    /**
     * 用单例实例化MixGateway
     *
     * @param context Context
     * @param config Config
     */
    public static void init(Context context, Config config) {
        // Only the first call builds the gateway; later calls, even with a different Config, are
        // ignored.
        if (!sHasInit) {
            synchronized (MixGateway.class) {
                if (!sHasInit) {
                    instance = new MixGateway(context, config);
                    sHasInit = true;
                }
            }
        }

    }

    /**
     * fetch mixGateway instance
     *
     * @return singleton instance
     */
    public static MixBase instance() {
        return instance;
    }

    /**
     * 私有构造方法
     *
     * @param context
     * @param config
     */
    private MixGateway(Context context, Config config) {
        // The application context is held weakly, so getContext can return null once it is
        // collected.
        mContextWeakRef = new WeakReference<>(context.getApplicationContext());

        mConfig = config;

        // 初始化ServiceManager
        ServiceManager.init(mConfig.getHost());

        String userAgent = UserAgentUtils.getMafUserAgent(context.getApplicationContext());
        ServiceManager.setUserAgent(userAgent);

        mRequestQueueMonitor = new RequestQueueMonitor();
        mErrorMonitor = new ErrorMonitor();

        StatisticsEventCenter.instance().setEnabled(config.isStatistics());

        mCallbackSubject = PublishSubject.create();
        mKeyGenerator = new AtomicInteger(1);
        // Handed to the queue monitor in start; each batch the monitor releases arrives in
        // dispatchRequests.
        mOperatorCallback = this::dispatchRequests;
        mRequestFilters = new ArrayList<>();
        mRequestHostFilter = new RequestHostFilter();
        // The host filter is also kept in a field, which holds it strongly so this weak reference
        // stays alive and hosts added through addIgnoreHost take part in filter.
        mRequestFilters.add(new WeakReference<AbsRequestFilter>(mRequestHostFilter));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 它调用 requestGateway()将请求按组发到服务器
     */
    final void dispatchRequests(List<Pair<String, RequestX>> requests) {
        // A failed group is reported to the ErrorMonitor, and then every request in the batch gets
        // the same error entity, so no caller waiting on that batch stays blocked.
        requestGateway(requests)
                .doOnError(mErrorMonitor::handle)
                .subscribe(
                this::onResponse,
                (err) -> onRequestError(requests, err));
    }

    /**
     * publishes a gateway response to the waiting callers
     */
    final void onResponse(Pair pair) {
        mCallbackSubject.onNext(new Pair<>(
                (String) pair.first,
                new RequestCallbackEntity((ResponseX) pair.second)));
    }

    final void onRequestError(List<Pair<String, RequestX>> requests, Throwable err) {
        RequestCallbackEntity entity;
        if (err instanceof GatewayException) {
            entity = new RequestCallbackEntity((GatewayException) err);
        } else {
            // Any other failure is wrapped so that callers always receive a GatewayException.
            entity = new RequestCallbackEntity(new GatewayException((Exception) err));
        }

        Observable.from(requests)
                .map((pair) -> wrapWithEntity(entity, pair))
                .subscribe(this::publishResponse);
    }

    static Pair wrapWithEntity(RequestCallbackEntity entity, Pair pair) {
        return new Pair<>(pair.first, entity);
    }

    /**
     * 发布请求结果流
     */
    final void publishResponse(Pair pair) {
        mCallbackSubject.onNext(pair);
    }

    @Override
    public Context getContext() {
        return mContextWeakRef.get();
    }

    /**
     * start engine to monitor request queue
     */
    @Override
    public void start() {
        if (!mRunning) {
            // The debug status takes precedence over the config. ENABLED starts the monitor
            // whatever the config says, UNDEFINED falls back to the config's enabled flag, and any
            // other status leaves the gateway stopped.
            if ((DebugUtils.isEnabled() == DebugUtils.Status.ENABLED)
                    || (DebugUtils.isEnabled() == DebugUtils.Status.UNDEFINED && mConfig.isEnabled())) {
                mRequestQueueMonitor.start(new DefaultOperatorStrategy(mConfig.getPeriod(), mConfig.getMaxSize()), mOperatorCallback);
                mRunning = true;
            } else {
                Log.d(TAG, "sdk is disabled");
            }
        }

    }

    /**
     * stop engine&release resource
     */
    @Override
    public void stop() {
        // Clearing the flag lets a later start call run the monitor again.
        mRunning = false;
        mRequestQueueMonitor.stop();
        mErrorMonitor.stop();

        StatisticsEventCenter.instance().stop();
    }

    @Override
    public boolean isRunning() {
        // Reports running only while the monitor has been started and the ErrorMonitor still
        // considers the gateway usable.
        return mRunning && mErrorMonitor.isGatewayRunning();
    }

    @Override
    public <R> R request(RequestX requestX, TypeConverter<R> converter)
            throws GatewayException, IOException {
        ResponseX response = request(requestX);
        // A null response is returned as null without being converted.
        return response != null ? response.convertBody(converter) : null;
    }

    @Override
    public ResponseX request(RequestX requestX) throws GatewayException {
        String key = generateKey(requestX);
        StatisticsEventCenter.instance().requestBegin(requestX);

        // The filtered stream is connected before the request is offered, and replay keeps its
        // match, so a response published before this thread blocks is not lost. take(1) ends the
        // stream at the first entity whose key matches. Two concurrent calls that share an alias
        // therefore both take the first response carrying that key.
        ConnectableObservable<RequestCallbackEntity> pending = mCallbackSubject.onBackpressureBuffer()
                .filter((a) -> key.equals(a.first))
                .map((Pair<String, RequestCallbackEntity> a) -> a.second)
                .take(1)
                .replay();
        pending.connect();
        mRequestQueueMonitor.offer(new Pair<>(key, requestX));
        // Blocks the calling thread until the keyed entity arrives; null is returned only if the
        // stream completes without a match.
        RequestCallbackEntity callbackEntity = pending
                .doOnError((err) -> {
                })
                .toBlocking()
                .firstOrDefault(null);

        try {
            if (callbackEntity != null) {
                try {
                    // If the check returns true, the response is returned; if it returns false,
                    // execution falls through to return null. A thrown GatewayException is passed
                    // to the ErrorMonitor only when it is a gateway error, and it is always
                    // recorded and rethrown.
                    if (callbackEntity.checkAndHandleError()) {
                        return callbackEntity.mResponse;
                    }
                } catch (GatewayException e) {
                    if (e.isGatewayError()) {
                        mErrorMonitor.handle(e);
                    }
                    StatisticsEventCenter.instance().mixRequestEnd(requestX.getAlias(), e);
                    throw e;
                }

            }

        } finally {
            // Runs on every path, including a thrown exception, so each requestBegin is paired
            // with a requestEnd.
            StatisticsEventCenter.instance().requestEnd(requestX.getAlias());
        }

        return null;
    }

    @Override
    public Transaction begin() {
        return new Transaction();
    }

    @NonNull
    private String generateKey(RequestX requestX) {
        String key;
        // A null or blank alias becomes a generated key, for example "R1" and then "R2". The key
        // is written back into the request so that statistics and the response lookup use the same
        // key.
        if (requestX.getAlias() == null || requestX.getAlias().trim().length() == 0) {
            key = "R" + mKeyGenerator.getAndIncrement();
            requestX.setAlias(key);
        } else {
            key = requestX.getAlias();
        }
        return key;
    }

    @Override
    public void addRequestFilter(AbsRequestFilter requestIgnore) {
        mRequestFilters.add(new WeakReference<>(requestIgnore));
    }

    @Override
    public boolean filter(RequestX requestX) {
        // A request passes only if every live filter returns true. Collected references are
        // skipped, the first false stops the loop, and an empty list passes.
        for (WeakReference<AbsRequestFilter> requestFilterWeakReference : mRequestFilters) {
            if (requestFilterWeakReference == null) {
                continue;
            }
            if (requestFilterWeakReference.get() == null) {
                continue;
            }

            boolean result = requestFilterWeakReference.get().filter(requestX);
            if (!result) {
                Log.i(TAG, requestFilterWeakReference.get().getName() + " filter return false, request: " + requestX.toString());
                return false;
            }
        }
        return true;
    }

    @Override
    public void addIgnoreHost(String host) {
        mRequestHostFilter.addHost(host);
    }

    /**
     * sends a group of requests to the gateway and emits the responses
     */
    @Override
    Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> groupRequest) {
        Log.d(TAG, "requestGateway, count = " + groupRequest.size());

        // scan adds each request into one seed list and last emits that full list. An empty group
        // still yields the empty seed. The keys are dropped at this point, and the responses are
        // matched to callers again through the keys inside the Result.
        return Observable.from(groupRequest)
                .scan(new ArrayList(), MixGateway::collectRequest)
                .last()
                .flatMap(MixGateway::dispatchGroup)
                .flatMap(MixGateway::toResponseStream)
                .map(MixGateway::endMixRequest)
                .subscribeOn(Schedulers.io());
    }

    static ArrayList collectRequest(ArrayList list, Pair<String, RequestX> pair) {
        list.add(pair.second);
        return list;
    }

    static Observable<Result> dispatchGroup(ArrayList requests) {
        // One random id per group, so that statistics can tie each request to the call it was sent
        // in.
        String mixGroupId = UUID.randomUUID().toString();
        Observable.from(requests).subscribe((r) -> beginMixRequest(mixGroupId, (RequestX) r));
        return ServiceManager.instance().agent(requests);
    }

    static void beginMixRequest(String mixGroupId, RequestX r) {
        StatisticsEventCenter.instance().mixRequestBegin(mixGroupId, r);
    }

    static Observable<Pair<String, ResponseX>> toResponseStream(Result result) {
        return Observable.from(result.getResponses());
    }

    static Pair<String, ResponseX> endMixRequest(Pair<String, ResponseX> responsePair) {
        // Records the end of each response under its key, then passes the pair on unchanged.
        StatisticsEventCenter.instance().mixRequestEnd(responsePair.first, responsePair.second);
        return responsePair;
    }
}
