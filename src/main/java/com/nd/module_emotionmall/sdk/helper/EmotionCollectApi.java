package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;

import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import java.util.List;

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

    /** All the user's favourite emotion codes (GET /fav/emotions, page by page). */
    public static List<String> getFavoriteEmotionCodes(Context context) throws ResourceException {
        return EmotionMallApi.getFavoriteEmotionCodes();
    }

    /** POST /fav/emotions/actions/delete {codes}. */
    public static void deleteFavoriteEmotions(Context context, List<String> codes) throws ResourceException {
        EmotionMallApi.deleteFavoriteEmotions(codes);
    }
}
