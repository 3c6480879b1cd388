// Stand-in: a network interceptor of the platform's REST client (registered with
// SecurityDelegate); the REST client stand-in keeps them and does not route requests through them.
package com.nd.smartcan.core.security;

public interface INetworkInterceptor {
    /** Whether this interceptor takes the request. */
    boolean canIntercept(String method, String url);
}
