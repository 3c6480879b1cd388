// Stand-in: what the sign-in service needs of a request to sign it (method, host, URI, a header sink).
package com.nd.smartcan.core.security;

public interface IRequestDelegate {

    int getMethod();

    String getHost();

    String getURI();

    void setRequestHead(String head, String value);
}
