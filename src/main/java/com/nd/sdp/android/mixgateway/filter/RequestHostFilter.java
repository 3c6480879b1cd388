/*
 * Keeps requests to registered hosts out of aggregation. Any other request passes.
 */
package com.nd.sdp.android.mixgateway.filter;

import android.net.Uri;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 忽略指定主机的请求
 */
public class RequestHostFilter extends AbsRequestFilter {
    /**
     * Copy-on-write set, so hosts can be added while other threads check requests.
     */
    private final Set<String> mIgnoredHosts = new CopyOnWriteArraySet<>();

    public void addHost(String host) {
        mIgnoredHosts.add(host);
    }

    @Override
    public boolean filter(RequestX requestX) {
        String host = Uri.parse(requestX.getUrl()).getHost();
        // A URL with no host part passes; a request whose host was added returns false and is not
        // aggregated.
        return host == null || !mIgnoredHosts.contains(host);
    }

    @Override
    public String getName() {
        return "RequestHostFilter";
    }
}
