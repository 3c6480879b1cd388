/*
 * Sends a Retrofit Request through the smartcan ClientResource stack and turns the HTTP reply back
 * into a Retrofit Response. The constructor gives the superclass only the URL. request() then
 * reads the superclass's private network request by reflection, copies method, body, user agent
 * and headers onto it in bindOutput, sends it with handleRequest and wraps the reply with
 * convertResponse. OutputAdapter and InputAdapter bridge the two libraries' body types, one for
 * each direction. Failures are uploaded as exception reports tagged with the component name, then
 * rethrown.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.rest.upload.ExceptionBuilderFactory;
import com.nd.sdp.android.uc.client.rest.upload.UploadContext;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.android.uc.client.util.ReflectionUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ClientResourceAdapter extends ClientResource {

    /**
     * Default component name, used when none or null is given; it tags uploaded exception reports.
     */
    public static final String BASE_COMPONENT_NAME = "mutual-framework";
    public static final String DNS_SWITCH = "ele101_dns";
    /**
     * Name of the superclass's private field that request() reads by reflection; if it cannot be
     * read, request() throws UnSupportException.
     */
    private static final String REQUEST_FIELD_NAME = "mNetworkRequest";
    /**
     * Never null, because the constructor falls back to BASE_COMPONENT_NAME.
     */
    @NonNull
    private final String mComponentName;

    /**
     * Source of method, body and headers in bindOutput and of the URL passed to the response.
     */
    @NonNull
    private Request mRetrofitRequest;
    /**
     * When set, it may change the default headers in bindOutput before they are added.
     */
    @Nullable
    private UcClientInterceptor mClientInterceptor;

    public ClientResourceAdapter(@NonNull Request request) {
        this(request, BASE_COMPONENT_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientResourceAdapter(@NonNull Request request, String componentName) {
        this(request, componentName, null);
    }

    /**
     * @param request 不允许为空
     */
    public ClientResourceAdapter(@NonNull Request request, String componentName, UcClientInterceptor interceptor) {
        super(request.getUrl());

        mRetrofitRequest = request;
        // A null name, as passed by callers who do not choose one, becomes BASE_COMPONENT_NAME.
        mComponentName = (componentName == null) ? BASE_COMPONENT_NAME : componentName;
        mClientInterceptor = interceptor;
    }

    /**
     * Returns the converted response, or null when handleRequest returns null.
     */
    public Response request() throws UnSupportException, ResourceException{
        NetworkRequest request = (NetworkRequest) ReflectionUtil.getDeclaredFieldValue(this, REQUEST_FIELD_NAME);
        // A missing request field is reported and thrown before anything is sent.
        if (request == null)  {
            UnSupportException ue = new UnSupportException();
            uploadException(ue, null, null);
            throw ue;
        }
        // Matches the DNS_SWITCH header set to false in bindOutput.
        request.optimizeDns(false);

        // Must run before handleRequest so the outgoing request carries the method, body and
        // headers.
        bindOutput(mRetrofitRequest, request);
        // hasResponse keeps the response log from rendering a null result.
        boolean hasResponse = false;
        Response result = null;
        try {
            HttpResponse response = handleRequest(MethodMapper.getMethodValue(mRetrofitRequest.getMethod()));
            if (response != null) {
                result = convertResponse(mRetrofitRequest.getUrl(), response);
                hasResponse = true;
            }
        } catch (ResourceException e) {
            // No response exists here, so only the request goes into the report before it is
            // rethrown.
            uploadException(e, request, null);
            throw e;
        } finally {
            // The request log runs on success and failure alike and shows the request as
            // bindOutput left it.
            if (HermesLogger.isDebugLevel()) {
                HermesLogger.D.print(new NetworkRequestLog().render(request));
            }
            if (HermesLogger.isDebugLevel() && hasResponse) {
                HermesLogger.D.print(new ResponseLog().render(result));
            }
        }
        return result;
    }

    /**
     * Either argument may be null; both callers here pass a null result.
     */
    private void uploadException(Exception ie, NetworkRequest request, Response result ) {
        UploadContext context = new UploadContext.Builder().setComponentName(mComponentName).setClientResource(this).setException(ie).build();

        ExceptionBuilderFactory.build(context, request, result).upload();
    }

    /**
     * Order: method, body, user agent merged from headers already on dec, Retrofit headers, then
     * the defaults after the interceptor has seen them.
     */
    private void bindOutput(Request src, NetworkRequest dec) {
        if (src == null) {
            return;
        }
        dec.method(MethodMapper.getMethodValue(src.getMethod()));
        if (src.getBody() != null) {
            // Only requests with a body get an output; a bodyless request leaves it unset.
            dec.output(new OutputAdapter(src.getBody()));
        }
        modifyUserAgent(dec);
        List<Header> headers = src.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                dec.addHeader(new BasicHeader(header.getName(), header.getValue()));
            }
        }
        // The defaults sit in a map so the interceptor can overwrite or remove them; each key is
        // added once.
        Map<String, String> kv = new HashMap<>();

        kv.put("Accept", "application/sdp+json");
        kv.put(DNS_SWITCH, "false");

        if (mClientInterceptor != null) {
            mClientInterceptor.onRebuildHeaders(dec, kv);
        }

        Set<Map.Entry<String, String>> entries = kv.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            dec.addHeader(new BasicHeader(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * An existing value "Foo/1" becomes "Foo/1 " followed by the app agent; with none, the app
     * agent alone is used.
     */
    private void modifyUserAgent(NetworkRequest dec) {
        String userAgent = getUserAgent(dec);
        if (userAgent != null) {
            userAgent += " " + UserAgentUtils.get(AppContextUtils.getContext());
        } else {
            userAgent = UserAgentUtils.get(AppContextUtils.getContext());
        }
        dec.addHeader(new BasicHeader("User-Agent", userAgent));
    }

    /**
     * Returns the value of the first header whose name equals "User-Agent" exactly
     * (case-sensitive), or null when there is none or the list is null.
     */
    private String getUserAgent(NetworkRequest dec) {
        List<org.apache.http.Header> hs = dec.getHeaders();
        if (hs != null) {
            for (org.apache.http.Header h : hs) {
                if (h.getName().equals("User-Agent")) {
                    return h.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Copies the status code, reason phrase and every header; the body is read only when
     * InputAdapter.in() is called.
     */
    private Response convertResponse(String url, HttpResponse response) {
        TypedInput input = new InputAdapter(response.getEntity());
        List<Header> headers = new ArrayList<Header>();
        for (org.apache.http.Header h : response.getAllHeaders()) {
            headers.add(new Header(h.getName(), h.getValue()));
        }
        return new Response(url, response.getStatusLine().getStatusCode(), response.getStatusLine()
                .getReasonPhrase(), headers, input);
    }

    /**
     * Passes every call straight to the Retrofit body.
     */
    private static class OutputAdapter implements TypedOutput {
        private retrofit.mime.TypedOutput mOutput;

        public OutputAdapter(retrofit.mime.TypedOutput output) {
            mOutput = output;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String fileName() {
            return mOutput.fileName();
        }

        @Override
        public String mimeType() {
            return mOutput.mimeType();
        }

        @Override
        public long length() {
            return mOutput.length();
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            mOutput.writeTo(outputStream);
        }

    }

    /**
     * A null entity yields an empty mime type, length 0 and a null stream.
     */
    private static class InputAdapter implements TypedInput {
        private HttpEntity mEntity;

        private byte[] mData;

        public InputAdapter(HttpEntity entity) {
            mEntity = entity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String mimeType() {
            return (mEntity == null || mEntity.getContentType() == null) ? ""
                    : mEntity.getContentType().getValue();
        }

        @Override
        public long length() {
            // HttpEntity reports a negative length when the size is unknown, and that value is
            // passed on.
            return mEntity == null ? 0 : mEntity.getContentLength();
        }

        @Override
        public InputStream in() throws IOException {
            // Each call returns a new stream over the same cached bytes, so the body can be read
            // more than once.
            return mEntity == null ? null : new ByteArrayInputStream(getBytes());
        }

        // Reads the entity once and caches its bytes for later calls
        private byte[] getBytes() throws IOException {
            if (mData != null) {
                return mData;
            }
            // The entity content is read only once; later calls reuse mData.
            mData = IOUtils.readToByteArray(mEntity.getContent());
            return mData;
        }

    }

}
