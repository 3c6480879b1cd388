// Stand-in: the request a ClientResource sends, from the platform network library (not served):
// method, headers and body. Loopback has no DNS to optimise: the DNS switch does nothing.
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.mime.TypedOutput;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class NetworkRequest {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;
    public static final int OPTIONS = 5;
    public static final int PATCH = 6;

    private int mMethod = GET;
    private TypedOutput mOutput;
    private final List<Header> mHeaders = new ArrayList<>();

    public void method(int method) {
        mMethod = method;
    }

    public int getMethod() {
        return mMethod;
    }

    public void output(TypedOutput output) {
        mOutput = output;
    }

    public TypedOutput getOutput() {
        return mOutput;
    }

    public void optimizeDns(boolean optimize) {
    }

    public void addHeader(Header header) {
        mHeaders.add(header);
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }
}
