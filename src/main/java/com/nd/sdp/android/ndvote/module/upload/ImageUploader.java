/*
 * Uploads a list of local image files one at a time through a shared upload session and builds a
 * comma-separated string of the returned ids. Alongside, it fills a JSON object that maps each id
 * to its file extension and, under the key imageSize, to its width and height when the upload
 * reports them.
 */
package com.nd.sdp.android.ndvote.module.upload;

import android.text.TextUtils;

import com.nd.sdp.android.ndvotesdk.VoteUploadCom;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.util.FileUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    public ImageUploader() {
    }

    /**
     * Uploads the images and returns their file ids joined by commas, or null if any upload fails.
     * The file extension and size of each image are recorded in the addition object.
     */
    public static String uploadImages(ArrayList<String> mImgPaths, JSONObject addition, long orgId, long virtualOrgId) throws DaoException {
        // uploaded counts the ids appended so far, and index copies it on each pass, so only the
        // first id goes without a leading comma: ids a and b give a,b.
        int uploaded = 0;
        if (mImgPaths == null || mImgPaths.size() == 0) {
            return "";
        }
        StringBuilder imgs = new StringBuilder();
        JSONObject sizeJson = new JSONObject();
        JSONObject extJson = addition == null ? new JSONObject() : addition;
        // One session is fetched for the whole batch and handed to each per-image upload.
        VoteSession session = VoteUploadCom.getImageSession(orgId, virtualOrgId);
        Iterator<String> it = mImgPaths.iterator();
        while (true) {
            int index = uploaded;
            if (!it.hasNext()) {
                break;
            }
            String path = it.next();
            VoteUploadCom mUploadCom = new VoteUploadCom();
            String[] result = mUploadCom.uploadImage(path, orgId, virtualOrgId, session);
            // A null result or an empty id ends the batch with null, and ids already written into
            // the addition object stay there.
            if (result == null) {
                return null;
            }
            String mCurId = result[0];
            if (TextUtils.isEmpty(mCurId)) {
                return null;
            }
            if (index > 0) {
                imgs.append(",");
            }
            imgs.append(mCurId);
            try {
                extJson.put(mCurId, FileUtils.getFileExtensionName(path));
                // Size is recorded only when both the width and height strings are present.
                if (!(result[1] == null || result[2] == null)) {
                    JSONObject sizeObj = new JSONObject();
                    sizeObj.put("width", Integer.valueOf(result[1]).intValue());
                    sizeObj.put("height", Integer.valueOf(result[2]).intValue());
                    sizeJson.put(mCurId, sizeObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploaded = index + 1;
        }
        try {
            extJson.put("imageSize", sizeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgs.toString();
    }
}
