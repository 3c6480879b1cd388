/*
 * Sends a group of requests as one POST and parses the per-alias answers. agent serializes each
 * RequestX to JSON, posts the array to the host's mix path with the optional User-Agent, and maps
 * the reply's responses object into a Result. init and setUserAgent set shared state on the single
 * instance and should come before agent subscribes.
 */
package com.nd.sdp.android.mixgateway.gateway;

import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 网关服务：把一组请求合成一次 POST {host}/v0.1/mix 发出，
 * 请求体 {"requests":[{alias,method,url,headers,body}]}，
 * 应答 {"responses":{alias:{status,body}}}。
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    /**
     * Empty by default, so agent before init posts to "/v0.1/mix".
     */
    private String mHost = "";
    private String mUserAgent;

    private ServiceManager() {
    }

    public static void init(String host) {
        INSTANCE.mHost = host == null ? "" : host;
    }

    public static void setUserAgent(String userAgent) {
        INSTANCE.mUserAgent = userAgent;
    }

    public static ServiceManager instance() {
        return INSTANCE;
    }

    public Observable<Result> agent(final List<RequestX> requests) {
        // Nothing is built or sent until subscription; a JSON or posting failure reaches the
        // subscriber as onError.
        return Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                JSONArray array = new JSONArray();
                for (RequestX r : requests) {
                    JSONObject headers = new JSONObject();
                    for (Map.Entry<String, String> h : r.getHeaders().entrySet()) {
                        headers.put(h.getKey(), h.getValue());
                    }
                    array.put(new JSONObject().put("alias", r.getAlias()).put("method", r.getMethod())
                            .put("url", r.getUrl()).put("headers", headers).put("body", r.getBody()));
                }
                // Adds a slash only when missing: host "h" and host "h/" both give "h/v0.1/mix".
                ClientResource resource = new ClientResource((mHost.endsWith("/") ? mHost : mHost + "/") + "v0.1/mix");
                if (mUserAgent != null) {
                    resource.addHeader("User-Agent", mUserAgent);
                }
                resource.addField(new JSONObject().put("requests", array).toString());
                // The reply must parse as a JSON object, or the observable errors.
                JSONObject answer = new JSONObject(resource.post());
                JSONObject responses = answer.optJSONObject("responses");
                Result result = new Result();
                // A reply without a responses object yields an empty Result.
                if (responses != null) {
                    Iterator<String> aliases = responses.keys();
                    // Entries follow the reply's key order, not the request order.
                    while (aliases.hasNext()) {
                        String alias = aliases.next();
                        JSONObject one = responses.getJSONObject(alias);
                        // A missing status becomes 0, which isSuccessful rejects; a missing body
                        // becomes null.
                        result.add(alias, new ResponseX(one.optInt("status"), one.optString("body", null)));
                    }
                }
                return result;
            }
        });
    }
}
