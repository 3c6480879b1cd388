/*
 * Builds a forward message for one emotion image and hands it to the app framework as an event.
 * forwardEmotion resolves the emotion code to an image URL and loads the bitmap to read its width
 * and height. It takes the size and type from the local file or from the image loader's disk
 * cache. It packs these into a one-element JSON array and triggers the forward event with the
 * array's string form. The enum singleton holds no state between calls.
 */
package com.nd.module_emotionmall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.utils.FileTypeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum EmotionForwardHelper {
    INSTANCE;

    /**
     * The receiver of the event reads the payload under KEY_MESSAGE_JSON, so both names must match
     * the receiving side.
     */
    private static final String EVENT_IM_MESSAGE_FORWARD = "event_ims_message_forward";
    private static final String KEY_MESSAGE_JSON = "message";
    private static final String TAG = "EmotionForwardHelper";

    EmotionForwardHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void forwardEmotion(Context context, String smiley) {
        String url = EmotionErrorUtils.getEmotionImageUrl(context, smiley);
        int width = 0;
        int height = 0;
        String mime = "";
        long size = 0;
        // loadImageSync blocks until the image is loaded, so this method blocks its caller. A null
        // bitmap leaves width and height at 0.
        Bitmap bmp = ImageLoader.getInstance().loadImageSync(url);
        if(bmp != null){
            width = bmp.getWidth();
            height = bmp.getHeight();
        }
        if(url.startsWith("file://")){
            File file = new File(url.replace("file://", ""));
            mime = FileTypeUtils.getFileExtension(url.replace("file://", ""));
            if(TextUtils.isEmpty(mime)){
                mime = "gif";
            }
            size = file.length();
        }else{
            // For other URLs the mime is never read from the file. It becomes "gif" whenever a
            // cached file exists. Otherwise mime stays "" and size stays 0.
            File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if(file != null && file.exists()){
                if(TextUtils.isEmpty(mime)){
                    mime = "gif";
                }
                size = file.length();
            }
        }

        // Resulting shape:
        // [{"content":{"image":{"smiley":code},"mime":m,"width":w,"height":h,"size":s},"content_type":"IMAGE"}].
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject image = new JSONObject();
            image.put("smiley", smiley);
            JSONObject content = new JSONObject();
            content.put("image", image);
            content.put("mime", mime);
            content.put("width", width);
            content.put("height", height);
            content.put("size", size);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            jsonObject.put("content_type", "IMAGE");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            // If a put throws, the array stays empty and its string form is "[]".
            Log.e("EmotionForwardHelper", "forwardEmotion: ", e);
        }

        if (!TextUtils.isEmpty(jsonArray.toString())) {
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.put(KEY_MESSAGE_JSON, jsonArray.toString());
            AppFactory.instance().triggerEvent(context, EVENT_IM_MESSAGE_FORWARD, mapScriptable);
        }
    }
}
