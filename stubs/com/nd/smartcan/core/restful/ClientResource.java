// Stand-in: the platform's REST client, over HttpURLConnection with Jackson mapping.
// "${name}" placeholders in the URI are filled from bindArgument and GlobalHttpConfig; the request
// goes to the loopback server stand-in (StandInSettings.route); an answer outside 2xx throws
// ResourceException with the status and the error body (ExtraErrorInfo).
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.stub.StandInSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClientResource {

    private String mUri;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mArguments = new LinkedHashMap<>();
    private String mBody;
    private int mRetryAttempts;
    private long mRetryDelay;
    private int mConnectionTimeout = 20000;
    private final int mReadTimeout = 20000;

    public ClientResource(String uri) {
        mUri = uri;
    }

    /** The certificate and TLS protocol are not needed on loopback; the request is the same. */
    public ClientResource(String uri, String certificate, String protocol) {
        this(uri);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void setCustomRequestHead(String name, String value) {
        mHeaders.put(name, value);
    }

    public void bindArgument(String name, Object value) {
        mArguments.put(name, value);
    }

    /** The request body, sent as it is. */
    public void addField(String body) {
        mBody = body;
    }

    /** The request body as JSON of the object (a String is sent as it is). */
    public void addField(Object body) {
        try {
            mBody = toJsonBody(body);
        } catch (ResourceException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setRetryAttempts(int attempts) {
        mRetryAttempts = attempts;
    }

    public void setRetryDelay(long delayMillis) {
        mRetryDelay = delayMillis;
    }

    public void setConnectionTimeout(int millis) {
        mConnectionTimeout = millis;
    }

    public String get() throws ResourceException {
        return request("GET");
    }

    public <T> T get(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("GET"), cls);
    }

    public <T> T get(TypeReference<T> type) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("GET"), type);
    }

    public String post() throws ResourceException {
        return request("POST");
    }

    public <T> T post(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("POST"), cls);
    }

    public String put() throws ResourceException {
        return request("PUT");
    }

    public <T> T put(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("PUT"), cls);
    }

    public String patch() throws ResourceException {
        return request("PATCH");
    }

    public <T> T patch(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("PATCH"), cls);
    }

    public String delete() throws ResourceException {
        return request("DELETE");
    }

    public <T> T delete(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(request("DELETE"), cls);
    }

    static String toJsonBody(Object body) throws ResourceException {
        if (body == null) {
            return null;
        }
        if (body instanceof CharSequence || body instanceof org.json.JSONObject || body instanceof org.json.JSONArray) {
            return body.toString();
        }
        try {
            return Json2Std.getObectMapper().writeValueAsString(body);
        } catch (IOException e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, e.getMessage(), e);
        }
    }

    /** The URI with its placeholders filled, as the caller meant it (before routing). */
    public String getResolvedUri() {
        return encode(fill(mUri));
    }

    private String fill(String uri) {
        if (uri == null || !uri.contains("${")) {
            return uri;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < uri.length()) {
            int start = uri.indexOf("${", i);
            int end = start < 0 ? -1 : uri.indexOf('}', start);
            if (start < 0 || end < 0) {
                sb.append(uri.substring(i));
                break;
            }
            sb.append(uri, i, start);
            String name = uri.substring(start + 2, end);
            Object value = mArguments.containsKey(name) ? mArguments.get(name) : GlobalHttpConfig.getArgument(name);
            if (value == null && !mArguments.containsKey(name) && !GlobalHttpConfig.hasArgument(name)) {
                sb.append(uri, start, end + 1);
            } else {
                sb.append(value);
            }
            i = end + 1;
        }
        return sb.toString();
    }

    /** Percent-encodes what may not stand in a URL (spaces, quotes, braces, non-ASCII). */
    private static String encode(String uri) {
        if (uri == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : uri.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '{' || c == '}'
                    || c == '|' || c == '\\' || c == '^' || c == '`') {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /** The server stand-in's URL for this resource. */
    private String target() throws ResourceException {
        String resolved = getResolvedUri();
        String target = StandInSettings.route(resolved);
        if (target == null) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED,
                    "no server for " + resolved);
        }
        return target;
    }

    /** A connection to the target with the timeouts, the method (PATCH as an override) and the headers. */
    private HttpURLConnection open(String method, String target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(mConnectionTimeout);
        conn.setReadTimeout(mReadTimeout);
        if ("PATCH".equals(method)) {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        } else {
            conn.setRequestMethod(method);
        }
        for (Map.Entry<String, String> h : mHeaders.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        return conn;
    }

    /** The failure of a request that did not get an answer. */
    private static ResourceException failure(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, e.getMessage(), e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, e.getMessage(), e);
        }
        return new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e.getMessage(), e);
    }

    protected String request(String method) throws ResourceException {
        String target = target();
        int attempt = 0;
        while (true) {
            try {
                return send(method, target);
            } catch (ResourceException e) {
                int code = e.getStatus() == null ? 0 : e.getStatus().getCode();
                if (code < 1000 || attempt >= mRetryAttempts) {
                    throw e;
                }
                attempt++;
                try {
                    Thread.sleep(mRetryDelay);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private String send(String method, String target) throws ResourceException {
        HttpURLConnection conn = null;
        try {
            conn = open(method, target);
            conn.setUseCaches(false);
            if (!mHeaders.containsKey("Accept")) {
                conn.setRequestProperty("Accept", "application/json");
            }
            boolean hasBody = mBody != null && !"GET".equals(method) && !"DELETE".equals(method);
            if (hasBody || "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                byte[] bytes = (mBody == null ? "" : mBody).getBytes(StandardCharsets.UTF_8);
                if (!mHeaders.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code >= 200 && code < 300) {
                return text;
            }
            ResourceException e = new ResourceException(Status.valueOf(code), text);
            if (!text.isEmpty()) {
                try {
                    ExtraErrorInfo info = Json2Std.getObectMapper().readValue(text, ExtraErrorInfo.class);
                    if (info != null && (info.getCode() != null || info.getMessage() != null)) {
                        e.setExtraErrorInfo(info);
                    }
                } catch (IOException | RuntimeException notJson) {
                    // a body that is not an error document leaves the extra info empty
                }
            }
            throw e;
        } catch (IOException e) {
            throw failure(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // For the UC REST bridge (ClientResourceAdapter): the request it fills (method, headers, body)
    // and reads back by reflection, and the call that sends it and answers with status, headers
    // and body of any status.
    private final com.nd.android.smartcan.network.NetworkRequest mNetworkRequest =
            new com.nd.android.smartcan.network.NetworkRequest();

    protected org.apache.http.HttpResponse handleRequest(int method) throws ResourceException {
        String[] names = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "PATCH"};
        String target = target();
        HttpURLConnection conn = null;
        try {
            conn = open(method >= 0 && method < names.length ? names[method] : "GET", target);
            for (org.apache.http.Header h : mNetworkRequest.getHeaders()) {
                conn.setRequestProperty(h.getName(), h.getValue());
            }
            com.nd.android.smartcan.network.mime.TypedOutput output = mNetworkRequest.getOutput();
            if (output != null) {
                conn.setRequestProperty("Content-Type", output.mimeType());
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    output.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            org.apache.http.message.BasicHttpResponse response = new org.apache.http.message.BasicHttpResponse(
                    org.apache.http.HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
            for (Map.Entry<String, java.util.List<String>> field : conn.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        response.addHeader(field.getKey(), value);
                    }
                }
            }
            org.apache.http.entity.ByteArrayEntity entity = new org.apache.http.entity.ByteArrayEntity(
                    in == null ? new byte[0] : readAll(in).getBytes(StandardCharsets.UTF_8));
            entity.setContentType(conn.getContentType());
            response.setEntity(entity);
            return response;
        } catch (IOException e) {
            throw failure(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
