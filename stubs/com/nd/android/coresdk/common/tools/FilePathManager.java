// Stand-in: the IM core SDK's file places. Voice clips of a user go to <external cache>/im/<uid>/audio.
package com.nd.android.coresdk.common.tools;

import android.content.Context;

import com.nd.android.coresdk.exception.IMCoreException;

import java.io.File;

public final class FilePathManager {

    private FilePathManager() {
    }

    /** The user's voice clip folder (made if missing); fails without external cache or user. */
    public static String getAudioParentPathInSDCardCache(Context context, String uid) throws IMCoreException {
        File cache = context.getExternalCacheDir();
        if (cache == null || uid == null || uid.isEmpty() || "0".equals(uid)) {
            throw new IMCoreException("no sd card cache for user " + uid);
        }
        File dir = new File(cache, "im" + File.separator + uid + File.separator + "audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IMCoreException("cannot make " + dir);
        }
        return dir.getPath();
    }
}
