package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;

import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

/**
 * The user's favourite emotions on the mall server.
 */
public final class EmotionCollectApi {

    private EmotionCollectApi() {
    }

    /** Adds the emotion; the code the server keeps it under, or null. */
    public static String collectEmotion(Context context, String emotionCode) throws ResourceException, JSONException {
        ResultPostEmotion result = EmotionMallApi.postEmotion(emotionCode, null);
        return result == null ? null : result.getCode();
    }
}
