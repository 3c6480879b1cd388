/*
 * Fans statistics events out to registered listeners, but only while enabled. It starts disabled,
 * so nothing is delivered until setEnabled(true). Listeners stay registered across stop, and
 * disabling drops events instead of queuing them.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网关统计事件中心：启用时把各事件转给登记的接收方
 */
public final class StatisticsEventCenter {
    private static final StatisticsEventCenter INSTANCE = new StatisticsEventCenter();

    /**
     * Copy-on-write, so dispatch can iterate while other threads register or unregister.
     */
    private final List<IStatisticsEvent> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mEnabled;

    private StatisticsEventCenter() {
    }

    public static StatisticsEventCenter instance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void registerEvent(IStatisticsEvent listener) {
        // A listener already present by equals is not added twice, so it receives each event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterEvent(IStatisticsEvent listener) {
        mListeners.remove(listener);
    }

    /**
     * Same as setEnabled(false); registered listeners are kept.
     */
    public void stop() {
        mEnabled = false;
    }

    public void requestBegin(RequestX requestX) {
        if (mEnabled) {
            for (IStatisticsEvent l : mListeners) {
                l.onRequestBegin(requestX);
            }
        }
    }

    public void requestEnd(String alias) {
        if (mEnabled) {
            for (IStatisticsEvent l : mListeners) {
                l.onRequestEnd(alias);
            }
        }
    }

    public void mixRequestBegin(String mixGroupId, RequestX requestX) {
        if (mEnabled) {
            for (IStatisticsEvent l : mListeners) {
                l.onMixRequestBegin(mixGroupId, requestX);
            }
        }
    }

    public void mixRequestEnd(String alias, ResponseX response) {
        // The Object cast selects the private overload; without it this call would resolve to
        // itself and recurse.
        mixRequestEnd(alias, (Object) response);
    }

    public void mixRequestEnd(String alias, GatewayException error) {
        mixRequestEnd(alias, (Object) error);
    }

    private void mixRequestEnd(String alias, Object result) {
        if (mEnabled) {
            for (IStatisticsEvent l : mListeners) {
                l.onMixRequestEnd(alias, result);
            }
        }
    }
}
