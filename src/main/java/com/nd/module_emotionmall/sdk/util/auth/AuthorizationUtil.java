/*
 * Builds a MAC Authorization header value for a request URL. It splits the URL into host and path
 * at "/v0.3", asks SecurityDelegate for MAC content over the two parts, and formats the returned
 * JSON fields. It returns null when the content is empty or a field is missing.
 */
package com.nd.module_emotionmall.sdk.util.auth;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthorizationUtil {
    public static String getAuthorization(String url) {
        int start = 0;
        if(url.contains("https://")) {
            start = 8;
        } else if (url.contains("http://")) {
            start = 7;
        }

        int mid = url.indexOf("/v0.3");
        String domain = url.substring(start, mid);
        String requestUrl = url.substring(mid);

        String macContent = SecurityDelegate.getInstance().calculateMACContent(0, domain,
                requestUrl, false);
        if (!TextUtils.isEmpty(macContent)) {
            try {
                JSONObject jsonObject = new JSONObject(macContent);
                // The result looks like: MAC id="token",nonce="n",mac="m".
                StringBuffer sb = new StringBuffer("MAC ");
                sb.append("id=\"");
                sb.append(jsonObject.getString("access_token"));
                sb.append("\",");
                sb.append("nonce=\"");
                sb.append(jsonObject.getString("nonce"));
                sb.append("\",");
                sb.append("mac=\"");
                sb.append(jsonObject.getString("mac"));
                sb.append("\"");
                return sb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("AuthorizationUtil", "getAuthorizationSync: ", e);
            }
        }
        return null;
    }
}
