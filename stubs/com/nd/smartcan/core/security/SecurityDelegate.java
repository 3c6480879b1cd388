// Stand-in: signs requests for the signed-in user (UCManager.getMACContent).
package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;

public final class SecurityDelegate {

    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    private SecurityDelegate() {
    }

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /** The MAC authorisation JSON for a request, or null for a guest. */
    public String calculateMACContent(final int method, final String host, final String url, boolean forceRefresh) {
        return UCManager.getInstance().getMACContent(new IRequestDelegate() {
            @Override
            public int getMethod() {
                return method;
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getURI() {
                return url;
            }

            @Override
            public void setRequestHead(String head, String value) {
            }
        }, forceRefresh);
    }

    // Network interceptors (the mix gateway's); kept in registration order.
    private final java.util.List<INetworkInterceptor> mNetworkInterceptors =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerNetworkInterceptor(INetworkInterceptor interceptor) {
        mNetworkInterceptors.add(interceptor);
    }
}
